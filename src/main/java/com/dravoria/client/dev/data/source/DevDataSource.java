/*
 * Asynchronous lookup contract: getInfo reports either a loaded DevEnvInfo or that none is
 * available, through the callback.
 */
package com.dravoria.client.dev.data.source;

import androidx.annotation.NonNull;

import com.dravoria.client.dev.data.DevEnvInfo;

public interface DevDataSource {

    interface GetDevEnvInfoCallback {

        void onDevEnvInfoLoaded(DevEnvInfo devEnvInfo);

        void onDataNotAvailable();
    }

    void getInfo(@NonNull GetDevEnvInfoCallback callback);
}
