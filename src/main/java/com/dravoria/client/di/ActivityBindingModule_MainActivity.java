package com.dravoria.client.di;

import com.dravoria.client.MainActivity;
import com.dravoria.client.dev.ui.DevEnvModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Ties the MainActivity component and Android injector into the Dagger graph,
 * with the bindings of DevEnvModule.
 *
 * See {@link com.dravoria.client.MainActivity MainActivity} for more.
 */
@dagger.Module(subcomponents = ActivityBindingModule_MainActivity.MainActivitySubcomponent.class)
public abstract class ActivityBindingModule_MainActivity {

    private ActivityBindingModule_MainActivity() {}

    @ActivityScoped
    @Subcomponent(modules = {
            DevEnvModule.class
    })
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MainActivity> {
        }
    }
}
