package com.dravoria.client.di;

import com.dravoria.client.about.AboutActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Ties the AboutActivity component and Android injector into the Dagger graph.
 *
 * See:
 * - {@link com.dravoria.client.di.ActivityBindingModule_MainActivity ActivityBindingModule_MainActivity}
 */

@dagger.Module(subcomponents = ActivityBindingModule_AboutActivity.AboutActivitySubcomponent.class)
public abstract class ActivityBindingModule_AboutActivity {

    /**
     * Never instantiated: Dagger only reads this class's annotations and nested types.
     */
    private ActivityBindingModule_AboutActivity() {}

    /**
     * Each AboutActivity gets its own subcomponent, so scoped bindings are not shared between
     * activities.
     */
    @DevAppActivityScoped
    @Subcomponent
    public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {

        /**
         * Dagger generates this factory, and AndroidInjector uses it to build the subcomponent for
         * each AboutActivity instance.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AboutActivity> {
        }
    }
}
