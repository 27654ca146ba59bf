/*
 * Dagger members injector for AppsMainFragment. It stores one provider for the Android injector
 * and one for DevAppsViewModel, and each injectMembers call asks both providers for a value,
 * setting the base fragment's injector before the view model field.
 */
package com.dravoria.client.dev.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AppsMainFragment_MembersInjector implements MembersInjector<AppsMainFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DevAppsViewModel> mDevAppsViewModelProvider;

  public AppsMainFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DevAppsViewModel> mDevAppsViewModelProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mDevAppsViewModelProvider = mDevAppsViewModelProvider;
  }

  public static MembersInjector<AppsMainFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DevAppsViewModel> mDevAppsViewModelProvider) {
    return new AppsMainFragment_MembersInjector(androidInjectorProvider, mDevAppsViewModelProvider);
  }

  @Override
  public void injectMembers(AppsMainFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectMDevAppsViewModel(instance, mDevAppsViewModelProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must stay in the fragment's package
   * and the field must not become private.
   */
  public static void injectMDevAppsViewModel(AppsMainFragment instance,
      DevAppsViewModel mDevAppsViewModel) {
    instance.mDevAppsViewModel = mDevAppsViewModel;
  }
}
