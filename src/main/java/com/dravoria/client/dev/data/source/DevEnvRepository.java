/*
 * Singleton built by Dagger that hands DevEnvInfo requests to the data source bound with the Local
 * qualifier and relays its answer to the caller's callback.
 */
package com.dravoria.client.dev.data.source;

import androidx.annotation.NonNull;

import com.dravoria.client.dev.data.DevEnvInfo;
import com.dravoria.client.dev.data.source.remote.DevEnvRemoteDataSource;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DevEnvRepository {

    private final DevEnvRemoteDataSource mDevEnvRemoteDataSource;
    private final DevDataSource mDevEnvLocalDataSource;

    /**
     * Package-private, so DevEnvRepository_Factory in this package is how instances get created;
     * the Local qualifier selects the DevDataSource from DevEnvRepositoryModule.
     */
    @Inject
    DevEnvRepository(DevEnvRemoteDataSource devEnvRemoteDataSource,
                     @Local DevDataSource devEnvLocalDataSource) {
        mDevEnvRemoteDataSource = devEnvRemoteDataSource;
        mDevEnvLocalDataSource = devEnvLocalDataSource;
    }

    /**
     * Gets the {@link DevEnvInfo} from the local data source.
     */
    public void getInfo(@NonNull final DevDataSource.GetDevEnvInfoCallback callback) {
        // The wrapper only forwards each outcome, so results arrive on whatever thread the local
        // source invokes its callback from.
        mDevEnvLocalDataSource.getInfo(new DevDataSource.GetDevEnvInfoCallback() {
            @Override
            public void onDevEnvInfoLoaded(DevEnvInfo devEnvInfo) {
                callback.onDevEnvInfoLoaded(devEnvInfo);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    public Observable<DevEnvInfo> devEnvInfo() {
        return null;
    }
}
