/*
 * Fills a MainApplication's Android injector, DevAppsViewModel, DevEnvManager and DevAppRepository
 * from four providers. injectMembers takes one value from each provider in turn. The static inject
 * methods write the application's fields directly, so those fields must be visible in this
 * package. Each of those methods can also set a single field on its own.
 */
package com.dravoria.client;

import com.dravoria.client.dev.data.source.local.DevAppRepository;
import com.dravoria.client.dev.ui.DevAppsViewModel;
import com.dravoria.client.dev.ui.DevEnvManager;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DevAppsViewModel> viewModelProvider;

  private final Provider<DevEnvManager> mDevEnvManagerProvider;

  private final Provider<DevAppRepository> repositoryProvider;

  public MainApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DevAppsViewModel> viewModelProvider, Provider<DevEnvManager> mDevEnvManagerProvider,
      Provider<DevAppRepository> repositoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelProvider = viewModelProvider;
    this.mDevEnvManagerProvider = mDevEnvManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MainApplication> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DevAppsViewModel> viewModelProvider, Provider<DevEnvManager> mDevEnvManagerProvider,
      Provider<DevAppRepository> repositoryProvider) {
    return new MainApplication_MembersInjector(androidInjectorProvider, viewModelProvider, mDevEnvManagerProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(MainApplication instance) {
    // The Android injector is set first, then the three fields. Each provider's get() runs once
    // per injectMembers call.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectMDevEnvManager(instance, mDevEnvManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Assigns without any check, so a null argument is stored as is.
   */
  public static void injectViewModel(MainApplication instance, DevAppsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectMDevEnvManager(MainApplication instance, DevEnvManager mDevEnvManager) {
    instance.mDevEnvManager = mDevEnvManager;
  }

  public static void injectRepository(MainApplication instance, DevAppRepository repository) {
    instance.repository = repository;
  }
}
