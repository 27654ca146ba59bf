/*
 * Dagger module that asks dagger-android to generate injectors for AppsMainFragment and
 * SettingsFragment, each in the fragment scope.
 */
package com.dravoria.client.dev.ui;

import com.dravoria.client.about.SettingsFragment;
import com.dravoria.client.di.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class DevEnvModule {
    @ContributesAndroidInjector
    @FragmentScoped
    public abstract AppsMainFragment devEnvFragment();

    @ContributesAndroidInjector
    @FragmentScoped
    public abstract SettingsFragment devSettingsFragment();

    public abstract DevAppsViewModel devAppsViewModel();
}
