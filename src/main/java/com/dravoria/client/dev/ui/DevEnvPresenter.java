/*
 * Presenter holding the dev environment view and the last loaded info, and publishing state
 * objects to subscribers through a replaying subject. download() forwards to DevEnvManager and
 * then publishes a new state.
 */
package com.dravoria.client.dev.ui;

import androidx.annotation.Nullable;

import com.dravoria.client.dev.data.DevEnvInfo;
import com.dravoria.client.dev.data.source.DevDataSource;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

public class DevEnvPresenter implements DevEnvContract.Presenter, DevDataSource.GetDevEnvInfoCallback {

    @Nullable
    private DevEnvContract.View mDevEnvView;

    @Nullable
    private DevEnvInfo mDevEnvInfo;

    private DevEnvManager mDevEnvManager;

    /**
     * A ReplaySubject hands every state published so far to each new subscriber, so a late view
     * still sees the initial state 0.
     */
    private Subject<DevEnvContract.DevEnvInfo> mDevEnvInfoObservable;

    @Inject
    DevEnvPresenter(DevEnvManager devEnvManager) {
        mDevEnvManager = devEnvManager;
        mDevEnvInfoObservable = ReplaySubject.create();
        DevEnvContract.DevEnvInfo info = new DevEnvContract.DevEnvInfo();
        info.state = 0; // no dev env
        mDevEnvInfoObservable.onNext(info);
    }

    @Override
    public void populateDevEnvInfo() {

    }

    @Override
    public void downloadDevEnv() {

    }

    @Override
    public void download() {
        mDevEnvManager.download();
        // As long as the subject has not completed, each call appends a state 6 entry after the
        // download has been queued; DevEnvManager.download only posts a message, so this happens
        // before any download work.
        if (!mDevEnvInfoObservable.hasComplete()) {
            DevEnvContract.DevEnvInfo info = new DevEnvContract.DevEnvInfo();
            info.state = 6; // extract
            mDevEnvInfoObservable.onNext(info);
            return;
        }
    }

    @Override
    public Observable<DevEnvContract.DevEnvInfo> devEnvInfo() {
        return mDevEnvInfoObservable;
    }

    @Override
    public void takeView(DevEnvContract.View view) {
        mDevEnvView = view;
    }

    @Override
    public void dropView() {
        mDevEnvView = null;
    }

    @Override
    public void onDevEnvInfoLoaded(DevEnvInfo info) {
        // The info is kept so the view can be refreshed; onDataNotAvailable below clears it to
        // null.
        mDevEnvInfo = info;
        updateDevEnvView();
    }

    @Override
    public void onDataNotAvailable() {
        mDevEnvInfo = null;
        updateDevEnvView();
    }

    private void updateDevEnvView() {
    }

}
