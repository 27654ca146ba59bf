/*
 * Dagger members injector for DaggerCordovaActivity's single injected field. injectMembers asks
 * the provider for a value on every call and passes it to the static setter. That setter writes
 * the package-private field directly, which it can do because it lives in the same package.
 */
package com.dravoria.client.dagger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Sets only the androidInjector field of DaggerCordovaActivity. Subclass injectors such as
 * AppDevActivity's reuse the static setter below.
 */
public final class DaggerCordovaActivity_MembersInjector implements MembersInjector<DaggerCordovaActivity> {
  /**
   * Read once per injectMembers call, not once at construction.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DaggerCordovaActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<DaggerCordovaActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DaggerCordovaActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerCordovaActivity instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(DaggerCordovaActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
