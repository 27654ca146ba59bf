/*
 * Dagger module that binds the Local DevDataSource, the HTTP service and one shared AppExecutors
 * set, each as a component-wide singleton.
 */
package com.dravoria.client.dev.data.source;

import com.dravoria.client.dev.data.network.ApiClient;
import com.dravoria.client.dev.data.network.PlaySystemService;
import com.dravoria.client.dev.data.source.local.DevLocalDataSource;
import com.dravoria.client.utils.AppExecutors;
import com.dravoria.client.utils.DiskIOThreadExecutor;

import dagger.Provides;

import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

@dagger.Module
public class DevEnvRepositoryModule {

    /**
     * Size of the fixed pool passed as the second AppExecutors executor.
     */
    private static final int THREAD_COUNT = 3;

    @Inject
    PlaySystemService service;


    @Local
    @Provides
    @Singleton
    DevDataSource provideDevEnvLocalDataSource(AppExecutors appExecutors) {
        return new DevLocalDataSource(appExecutors);
    }

    @Provides
    @Singleton
    PlaySystemService providePlaySystemService() {
        return ApiClient.getClient().create(PlaySystemService.class);
    }

    @Provides
    @Singleton
    AppExecutors provideAppExecutors() {
        // Built once per component from a disk-IO executor, a three-thread fixed pool and
        // AppExecutors.MainThreadExecutor, in that constructor order.
        return new AppExecutors(new DiskIOThreadExecutor(),
                Executors.newFixedThreadPool(THREAD_COUNT),
                new AppExecutors.MainThreadExecutor());
    }
}
