/*
 * Generated module that registers a fragment-scoped subcomponent used to inject the
 * SettingsFragment instances through dagger-android.
 */
package com.dravoria.client.dev.ui;

import com.dravoria.client.about.SettingsFragment;
import com.dravoria.client.di.FragmentScoped;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = DevEnvModule_DevSettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class DevEnvModule_DevSettingsFragment {
  /**
   * The private constructor keeps this holder from being instantiated; Dagger only reads its
   * annotation.
   */
  private DevEnvModule_DevSettingsFragment() {}

  @FragmentScoped
  @Subcomponent
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {}
  }
}
