/*
 * Answers every getInfo request at once by calling onDataNotAvailable, so it never delivers a
 * DevEnvInfo and saves nothing.
 */
package com.dravoria.client.dev.data.source.local;

import androidx.annotation.NonNull;

import com.dravoria.client.dev.data.DevEnvInfo;
import com.dravoria.client.dev.data.source.DevDataSource;
import com.dravoria.client.utils.AppExecutors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Local data source; it holds no stored info and saves nothing.
 */
@Singleton
public class DevLocalDataSource implements DevDataSource {

    private final AppExecutors mAppExecutors;

    @Inject
    public DevLocalDataSource(@NonNull AppExecutors appExecutors) {
        mAppExecutors = appExecutors;
    }

    @Override
    public void getInfo(@NonNull GetDevEnvInfoCallback callback) {
        // The callback runs on the caller's thread before getInfo returns; no executor is
        // involved.
        callback.onDataNotAvailable();
    }

    public void saveInfo(@NonNull DevEnvInfo task) {

    }

}
