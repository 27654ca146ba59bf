/*
 * Injects a DevSettingsActivity with only the dispatching Android injector, passed through the
 * shared activity helper.
 */
package com.dravoria.client.about;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class DevSettingsActivity_MembersInjector implements MembersInjector<DevSettingsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DevSettingsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<DevSettingsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DevSettingsActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DevSettingsActivity instance) {
    // get() runs on each call, so every activity gets the provider's current injector.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
