/*
 * Fills the injected members of an AppDevActivity. injectMembers first sets the Android injector
 * through the DaggerCordovaActivity members injector, then sets the DevAppRepository field, and
 * takes each value from its provider at the moment of injection.
 */
package com.dravoria.client.dev.ui;

import com.dravoria.client.dagger.DaggerCordovaActivity_MembersInjector;
import com.dravoria.client.dev.data.source.local.DevAppRepository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AppDevActivity_MembersInjector implements MembersInjector<AppDevActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DevAppRepository> repositoryProvider;

  public AppDevActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DevAppRepository> repositoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AppDevActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DevAppRepository> repositoryProvider) {
    return new AppDevActivity_MembersInjector(androidInjectorProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(AppDevActivity instance) {
    // The superclass's injector is filled first, then this class's own field.
    DaggerCordovaActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Static, so it can set the field without an injector instance; it writes the package-visible
   * repository field directly, which works because this class is in the activity's package.
   */
  public static void injectRepository(AppDevActivity instance, DevAppRepository repository) {
    instance.repository = repository;
  }
}
