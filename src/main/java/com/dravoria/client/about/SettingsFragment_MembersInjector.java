/*
 * Injects a SettingsFragment with the dispatching Android injector and a DevAppsViewModel. The
 * base-class injector field is set through DaggerPreferenceFragmentCompat's static setter, and the
 * view model goes straight into mDevAppsViewModel.
 */
package com.dravoria.client.about;

import com.dravoria.client.dev.ui.DevAppsViewModel;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DevAppsViewModel> mDevAppsViewModelProvider;

  public SettingsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DevAppsViewModel> mDevAppsViewModelProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mDevAppsViewModelProvider = mDevAppsViewModelProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DevAppsViewModel> mDevAppsViewModelProvider) {
    return new SettingsFragment_MembersInjector(androidInjectorProvider, mDevAppsViewModelProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Reusing the base injector's setter requires SettingsFragment to be a
    // DaggerPreferenceFragmentCompat. The view model is injected after it.
    DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectMDevAppsViewModel(instance, mDevAppsViewModelProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so it must be visible from this package.
   */
  public static void injectMDevAppsViewModel(SettingsFragment instance,
      DevAppsViewModel mDevAppsViewModel) {
    instance.mDevAppsViewModel = mDevAppsViewModel;
  }
}
