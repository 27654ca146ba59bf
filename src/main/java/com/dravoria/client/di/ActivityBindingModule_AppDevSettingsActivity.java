/*
 * Declares a Dagger subcomponent that injects DevSettingsActivity, registered through this
 * module's subcomponents attribute; it adds no modules of its own.
 */
package com.dravoria.client.di;

import com.dravoria.client.about.DevSettingsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Ties the DevSettingsActivity component and Android injector to the rest
 * of app.
 *
 * See:
 * - {@link com.dravoria.client.di.ActivityBindingModule_MainActivity ActivityBindingModule_MainActivity}
 */

@dagger.Module(subcomponents = ActivityBindingModule_AppDevSettingsActivity.DevSettingsActivitySubcomponent.class)
public abstract class ActivityBindingModule_AppDevSettingsActivity {

    /**
     * Private constructor blocks instantiation and outside subclassing.
     */
    private ActivityBindingModule_AppDevSettingsActivity() {}

    /**
     * Uses the same DevAppActivityScoped annotation as the AppDevActivity subcomponent.
     */
    @DevAppActivityScoped
    @Subcomponent
    public interface DevSettingsActivitySubcomponent extends AndroidInjector<DevSettingsActivity> {

        /**
         * Creates the subcomponent for a given DevSettingsActivity.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DevSettingsActivity> {
        }
    }
}
