/*
 * Generated module that registers a fragment-scoped subcomponent used to inject AppsMainFragment
 * through dagger-android.
 */
package com.dravoria.client.dev.ui;

import com.dravoria.client.di.FragmentScoped;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = DevEnvModule_DevEnvFragment.AppsMainFragmentSubcomponent.class)
public abstract class DevEnvModule_DevEnvFragment {
  private DevEnvModule_DevEnvFragment() {}

  /**
   * The nested Factory creates the subcomponent for a given fragment instance, which then injects
   * its members.
   */
  @FragmentScoped
  @Subcomponent
  public interface AppsMainFragmentSubcomponent extends AndroidInjector<AppsMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AppsMainFragment> {}
  }
}
