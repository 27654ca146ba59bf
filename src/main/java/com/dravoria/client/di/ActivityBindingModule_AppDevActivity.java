/*
 * Declares a Dagger subcomponent that injects AppDevActivity, registered through this module's
 * subcomponents attribute.
 */
package com.dravoria.client.di;

import com.dravoria.client.dev.ui.AppDevActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Ties the AppDevActivity component and Android injector into the Dagger graph.
 *
 * See:
 * - {@link com.dravoria.client.di.ActivityBindingModule_MainActivity ActivityBindingModule_MainActivity}
 */

@dagger.Module(subcomponents = ActivityBindingModule_AppDevActivity.AppDevActivitySubcomponent.class)
public abstract class ActivityBindingModule_AppDevActivity {

    /**
     * Private constructor keeps this declaration-only module from being created or subclassed.
     */
    private ActivityBindingModule_AppDevActivity() {}

    /**
     * DevAppActivityScoped bindings are shared within one subcomponent instance.
     */
    @DevAppActivityScoped
    @Subcomponent
    public interface AppDevActivitySubcomponent extends AndroidInjector<AppDevActivity> {

        /**
         * Builds the subcomponent from an AppDevActivity instance.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AppDevActivity> {
        }
    }
}
