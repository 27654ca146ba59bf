/*
 * Declares the view and presenter pair for the development environment screen. It also holds the
 * integer state codes, the intent extra key and DevEnvInfo, the plain holder the presenter
 * streams.
 */
package com.dravoria.client.dev.ui;

import com.dravoria.client.BasePresenter;
import com.dravoria.client.BaseView;

import io.reactivex.Observable;

public interface DevEnvContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();

        void showDownloading();

        void showInstallingDevEnv();

        void showDevEnv();

        void hideDevEnv();
    }

    interface Presenter extends BasePresenter<View> {
        Observable<DevEnvInfo> devEnvInfo();
        void populateDevEnvInfo();

        void download();

        void downloadDevEnv();
    }

    /**
     * Codes for DevEnvInfo.state. Zero means the state has not been determined yet.
     */
    int DEV_ENV_STATE_UNKNOWN = 0;

    int DEV_ENV_STATE_EMPTY = 1;
    int DEV_ENV_STATE_DOWNLOADING = 2;
    int DEV_ENV_STATE_DOWNLOAD_INTERRUPT = 3;
    int DEV_ENV_STATE_DOWNLOAD_FINISH = 4;
    int DEV_ENV_STATE_INSTALLING = 5;
    int DEV_ENV_STATE_INSTALLED = 6;
    int DEV_ENV_STATE_HAS_UPDATE = 7;
    int DEV_ENV_STATE_NEED_UPDATE = 8;


    /**
     * Extra key under which DevAppAdapter passes a DevApp's localPath to AppDevActivity.
     */
    String EXTRA_LOCAL_PATH = "localPath";

    /**
     * A mutable holder with public fields; state takes the DEV_ENV_STATE codes above.
     */
    class DevEnvInfo {
        public int version;
        public String url;
        public int state;
        public int downloadProgress;
        public int setupProgress;
    }
}
