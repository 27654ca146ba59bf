/*
 * Fills the injected fields of DownloadUpdateActivity from five providers. It holds one provider
 * for each dependency, plus one for the base activity's Android injector. injectMembers first sets
 * up the base class, then calls get on each provider and writes the four fields through static
 * helpers. The helpers assign the activity's package-private fields directly, which is why those
 * fields cannot be made private without changing this class.
 */
package com.dravoria.client.update;

import com.dravoria.client.dev.data.source.local.DevAppRepository;
import com.dravoria.client.dev.ui.DevAppsViewModel;
import com.dravoria.client.dev.ui.DevEnvManager;
import com.dravoria.client.utils.AppExecutors;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class DownloadUpdateActivity_MembersInjector implements MembersInjector<DownloadUpdateActivity> {
  /**
   * Each provider is asked for its value only when injectMembers runs, not when the injector is
   * constructed.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DevEnvManager> mDevEnvManagerProvider;

  private final Provider<DevAppsViewModel> mDevAppsViewModelProvider;

  private final Provider<AppExecutors> mAppExecutorsProvider;

  private final Provider<DevAppRepository> repositoryProvider;

  public DownloadUpdateActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DevEnvManager> mDevEnvManagerProvider,
      Provider<DevAppsViewModel> mDevAppsViewModelProvider,
      Provider<AppExecutors> mAppExecutorsProvider,
      Provider<DevAppRepository> repositoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mDevEnvManagerProvider = mDevEnvManagerProvider;
    this.mDevAppsViewModelProvider = mDevAppsViewModelProvider;
    this.mAppExecutorsProvider = mAppExecutorsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Static factory that returns a new injector around the same five providers.
   */
  public static MembersInjector<DownloadUpdateActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DevEnvManager> mDevEnvManagerProvider,
      Provider<DevAppsViewModel> mDevAppsViewModelProvider,
      Provider<AppExecutors> mAppExecutorsProvider,
      Provider<DevAppRepository> repositoryProvider) {
    return new DownloadUpdateActivity_MembersInjector(androidInjectorProvider, mDevEnvManagerProvider, mDevAppsViewModelProvider, mAppExecutorsProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(DownloadUpdateActivity instance) {
    // The base DaggerAppCompatActivity's injector is set first, then the four fields in
    // declaration order.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectMDevEnvManager(instance, mDevEnvManagerProvider.get());
    injectMDevAppsViewModel(instance, mDevAppsViewModelProvider.get());
    injectMAppExecutors(instance, mAppExecutorsProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * These static helpers also let code set a single field without a full injection pass.
   */
  public static void injectMDevEnvManager(DownloadUpdateActivity instance,
      DevEnvManager mDevEnvManager) {
    instance.mDevEnvManager = mDevEnvManager;
  }

  public static void injectMDevAppsViewModel(DownloadUpdateActivity instance,
      DevAppsViewModel mDevAppsViewModel) {
    instance.mDevAppsViewModel = mDevAppsViewModel;
  }

  public static void injectMAppExecutors(DownloadUpdateActivity instance,
      AppExecutors mAppExecutors) {
    instance.mAppExecutors = mAppExecutors;
  }

  public static void injectRepository(DownloadUpdateActivity instance, DevAppRepository repository) {
    instance.repository = repository;
  }
}
