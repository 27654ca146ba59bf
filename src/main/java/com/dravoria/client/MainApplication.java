/*
 * Keeps the process-wide application instance and builds the Dagger graph that injects this object
 * and the app's activities and fragments. onCreate stores the instance and initialises FilePath
 * before the superclass injects, so code run during injection can already use getApp and the
 * paths.
 */
package com.dravoria.client;

import com.dravoria.client.dev.data.source.local.AppDevModule;
import com.dravoria.client.dev.data.source.local.DevAppRepository;
import com.dravoria.client.dev.ui.DevAppsViewModel;
import com.dravoria.client.dev.ui.DevEnvManager;
import com.dravoria.client.di.DaggerAppComponent;
import com.dravoria.client.utils.FilePath;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * The application: sets up the app's paths, then builds the Dagger graph
 * that injects the activities and fragments.
 */
public class MainApplication extends DaggerApplication {

    /**
     * Null until onCreate runs; read through getApp.
     */
    private static MainApplication sApp;

    @Inject
    public DevAppsViewModel viewModel;

    @Inject
    DevEnvManager mDevEnvManager;

    @Inject
    DevAppRepository repository;

    public static MainApplication getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        sApp = this;
        FilePath.init(this);
        // DaggerApplication.onCreate injects this application.
        super.onCreate();
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // The component gets this application as its application binding, and also as the
        // constructor argument of the AppDevModule it uses.
        return DaggerAppComponent.builder()
                .application(this)
                .appDevModule(new AppDevModule(this))
                .build();
    }
}
