/*
 * Dagger module whose constructor stores the application context in a static field, which the
 * static provides method later reads to build DevAppRepository with private preferences named
 * app_dev.
 */
package com.dravoria.client.dev.data.source.local;

import android.content.Context;

import com.dravoria.client.MainApplication;

import dagger.Provides;

import javax.inject.Singleton;

/*
 * app repository module for dagger.
 */

@dagger.Module
public class AppDevModule {

    /**
     * Static so the static provider can reach it; a module instance must be constructed first or
     * the provider dereferences null.
     */
    private static Context mContext;

    public AppDevModule(MainApplication application) {
        mContext = application;
    }

    @Singleton
    @Provides
    public static DevAppRepository providerDevAppRepository() {
        return new DevAppRepository(mContext,
                mContext.getSharedPreferences("app_dev", Context.MODE_PRIVATE));
    }
}
