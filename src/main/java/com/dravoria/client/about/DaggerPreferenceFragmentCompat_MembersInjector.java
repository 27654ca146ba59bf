/*
 * Injects a DaggerPreferenceFragmentCompat by storing the dispatching Android injector from its
 * provider into the instance's androidInjector field. The static setter does the actual write, and
 * injectMembers fetches the value.
 */
package com.dravoria.client.about;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DaggerPreferenceFragmentCompat_MembersInjector implements MembersInjector<DaggerPreferenceFragmentCompat> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DaggerPreferenceFragmentCompat_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<DaggerPreferenceFragmentCompat> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DaggerPreferenceFragmentCompat_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerPreferenceFragmentCompat instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  /**
   * Static and public so a subclass's injector can set this base-class field. SettingsFragment's
   * injector calls it for exactly that.
   */
  public static void injectAndroidInjector(DaggerPreferenceFragmentCompat instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
