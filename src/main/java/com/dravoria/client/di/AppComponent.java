package com.dravoria.client.di;

import android.app.Application;

import com.dravoria.client.MainApplication;
import com.dravoria.client.dev.data.source.DevEnvRepositoryModule;
import com.dravoria.client.dev.data.source.local.AppDevModule;
import com.dravoria.client.dev.ui.DevEnvModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

/**
 * This is a Dagger2 @Component that injects all objects into the
 * MainApplication Application object instance.
 *
 *   - @Singleton denotes this component is used for the singleton
 *     MainApplication object
 *   - AndroidInjectionModule provides the bindings dagger.android needs
 *     to inject Android framework types
 */
@Singleton
@Component(modules = {
        DevEnvRepositoryModule.class,
        ApplicationModule.class,
        ActivityBindingModule.class,
        DevEnvModule.class,
        AppDevModule.class,
        AndroidInjectionModule.class
})
public interface AppComponent extends AndroidInjector<MainApplication> {

    /**
     * Creates an AppComponent builder.
     */
    @Component.Builder
    interface Builder {

        /**
         * The Injection Bindings.
         */
        @BindsInstance
        Builder application(Application application);
        @BindsInstance
        Builder appDevModule(AppDevModule appDevModule);

        /**
         * Builds an AppComponent.
         * @return The AppComponent.
         */
        AppComponent build();
    }
}
