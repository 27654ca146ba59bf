/*
 * Keeps an injected PlaySystemService and exposes getDevConfig, which takes the DevDataSource
 * callback used for dev environment info.
 */
package com.dravoria.client.dev.data.source.remote;

import androidx.annotation.NonNull;

import com.dravoria.client.dev.data.network.PlaySystemService;
import com.dravoria.client.dev.data.source.DevDataSource;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DevEnvRemoteDataSource {
    PlaySystemService mService;

    @Inject
    public DevEnvRemoteDataSource(PlaySystemService service) {
        mService = service;
    }

    public void getDevConfig(@NonNull final DevDataSource.GetDevEnvInfoCallback callback) {

    }
}
