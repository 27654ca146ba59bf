/*
 * Holds the state for the dev apps screen: the list of DevApps plus LiveData that mirrors the
 * repository's dev environment, IDE and app-download values. The constructor stores itself in the
 * static mInstance and reads the list once. It also connects each mirror to its repository source,
 * so values pass through unchanged while the mirror has active observers. clonedApp and deleteApp
 * change the repository first and then post the reread list, which lets background threads such as
 * the adapter's delete call them.
 */
package com.dravoria.client.dev.ui;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.dravoria.client.dev.data.source.local.DevApp;
import com.dravoria.client.dev.data.source.local.DevAppRepository;

import java.util.List;

import javax.inject.Inject;

public final class DevAppsViewModel extends ViewModel {
    private DevAppRepository mDevAppRepository;


    /**
     * Has no source; it changes only through the constructor's setValue and the postValue calls in
     * clonedApp and deleteApp.
     */
    private final MediatorLiveData<List<DevApp>> devApps;
    private final MediatorLiveData<Integer> devEnvState;
    private final MediatorLiveData<Integer> devEnvDownloadProgress;
    private final MediatorLiveData<Boolean> devEnvWorking;
    private final MediatorLiveData<Integer> devIdeVersion;
    private final MediatorLiveData<Integer> devIdeResult;
    private final MediatorLiveData<Boolean> appWorking;
    private final MediatorLiveData<Integer> appResult;
    private final MediatorLiveData<Integer> appDownloadProgress;


    public final MediatorLiveData<List<DevApp>> getDevApps() {
        return this.devApps;
    }

    public final MediatorLiveData<Integer> getDevEnvState() {
        return this.devEnvState;
    }

    public final MediatorLiveData<Integer> getDevEnvDownloadProgress() {
        return this.devEnvDownloadProgress;
    }

    public final MediatorLiveData<Boolean> getDevEnvWorking() {
        return this.devEnvWorking;
    }

    public final MediatorLiveData<Integer> getDevIdeVersion() {
        return this.devIdeVersion;
    }

    public final MediatorLiveData<Integer> getDevIdeResult() {
        return this.devIdeResult;
    }

    public final MediatorLiveData<Boolean> getAppWorking() {
        return this.appWorking;
    }

    public final MediatorLiveData<Integer> getAppResult() {
        return this.appResult;
    }

    public final MediatorLiveData<Integer> getAppDownloadProgress() {
        return this.appDownloadProgress;
    }



    @Inject
    public DevAppsViewModel(DevAppRepository devAppRepository) {
        mInstance = this;
        this.mDevAppRepository = devAppRepository;

        devApps = new MediatorLiveData<>();
        devEnvState = new MediatorLiveData<>();
        devEnvDownloadProgress = new MediatorLiveData<>();
        devEnvWorking = new MediatorLiveData<>();
        devIdeVersion = new MediatorLiveData<>();
        devIdeResult = new MediatorLiveData<>();
        appWorking = new MediatorLiveData<>();
        appResult = new MediatorLiveData<>();
        appDownloadProgress = new MediatorLiveData<>();

        // setValue asserts the main thread, so the view model has to be constructed there.
        devApps.setValue(devAppRepository.getDevApps());

        // Mirror the repository's shared-preference backed values
        devEnvState.addSource(devAppRepository.getDevEnvState(), devEnvState::setValue);
        devEnvDownloadProgress.addSource(devAppRepository.getDevEnvDownloadProgress(), devEnvDownloadProgress::setValue);
        devEnvWorking.addSource(devAppRepository.getDevEnvWorking(), devEnvWorking::setValue);
        devIdeVersion.addSource(devAppRepository.getDevIdeVersion(), devIdeVersion::setValue);
        devIdeResult.addSource(devAppRepository.getDevIdeResult(), devIdeResult::setValue);

        appWorking.addSource(devAppRepository.getDownloadAppWorking(), appWorking::setValue);
        appResult.addSource(devAppRepository.getDownloadAppResult(), appResult::setValue);
        appDownloadProgress.addSource(devAppRepository.getAppDownloadProgress(), appDownloadProgress::setValue);


    }

    public void clonedApp(String remoteGitPath, String localPath, String displayName) {
        DevApp devApp = mDevAppRepository.getAppByGitPath(remoteGitPath, localPath, displayName);
        // The flag is set before the app is stored, so the saved entry records it as cloned. The
        // adapter's content check compares this flag.
        devApp.cloned = true;
        mDevAppRepository.addDevApp(devApp);
        // postValue works from any thread. If several posts happen before the main thread runs,
        // only the last list is delivered.
        devApps.postValue(mDevAppRepository.getDevApps());
    }

    public void deleteApp(DevApp devApp) {
        mDevAppRepository.delDevApp(devApp);
        devApps.postValue(mDevAppRepository.getDevApps());
    }
    /**
     * Holds the most recently constructed instance, since each construction overwrites it, and
     * nothing here ever clears it.
     */
    public static DevAppsViewModel mInstance;

}
