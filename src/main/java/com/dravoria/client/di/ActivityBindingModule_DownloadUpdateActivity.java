package com.dravoria.client.di;

import com.dravoria.client.dev.ui.DevEnvModule;
import com.dravoria.client.update.DownloadUpdateActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Ties the DownloadUpdateActivity component and Android injector into the Dagger graph,
 * with the bindings of DevEnvModule.
 *
 * See:
 * - {@link com.dravoria.client.di.ActivityBindingModule_MainActivity ActivityBindingModule_MainActivity}
 */

@dagger.Module(subcomponents = ActivityBindingModule_DownloadUpdateActivity.DownloadUpdateActivitySubcomponent.class)
public abstract class ActivityBindingModule_DownloadUpdateActivity {

    private ActivityBindingModule_DownloadUpdateActivity() {}

    /**
     * Unlike the About, AppDev and DevSettings subcomponents, this one installs DevEnvModule and
     * has its own scope, so those bindings are resolved per DownloadUpdateActivity instance.
     */
    @DownloadUpdateActivityScoped
    @Subcomponent(modules = {
            DevEnvModule.class
    })
    public interface DownloadUpdateActivitySubcomponent extends AndroidInjector<DownloadUpdateActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DownloadUpdateActivity> {
        }
    }
}
