/*
 * Keeps the list of registered dev apps in apps.json under the app's files directory, loaded once
 * in the constructor and rewritten in full after each add or delete. State, progress, version and
 * result values for the dev environment and app downloads live in the injected SharedPreferences,
 * written synchronously with commit() and observed through LiveData wrappers that each getter
 * creates anew. Install progress and the remote IDE descriptor are kept only in memory as
 * MutableLiveData. The instance also registers with FolderNameHelper so a folder's absolute path
 * can be mapped to a stored app's name.
 */
package com.dravoria.client.dev.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.util.AtomicFile;
import androidx.lifecycle.MutableLiveData;

import cn.net.jtu.jtushare.FolderNameHelper;
import cn.net.jtu.jtushare.IGetFolderName;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravoria.client.dev.data.DevEnvInfo;
import com.dravoria.client.update.DevIdeDownload;
import com.dravoria.client.utils.FileUtils;
import com.dravoria.client.utils.SharedPreferenceBooleanLiveData;
import com.dravoria.client.utils.SharedPreferenceIntLiveData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.IOUtils;

@Singleton
public final class DevAppRepository implements IGetFolderName {

    public static final String TAG = "DevAppRepository";

    private static final String APPS_FILE_NAME = "apps.json";

    /**
     * Used only to locate the files directory that holds apps.json.
     */
    private Context mContext;

    /**
     * Set to the most recently constructed repository at the end of the constructor; null until
     * then.
     */
    public static DevAppRepository mInstance;

    /**
     * Not null once construction finishes: a missing or empty apps.json leaves an empty ArrayList.
     */
    private List<DevApp> mDevApps;
    private final SharedPreferences sharedPreferences;

    /**
     * Returns the list itself, so changes made through it are not written to apps.json until the
     * next add or delete.
     */
    public final List<DevApp> getDevApps() {
        return this.mDevApps;
    }

    /**
     * Takes the last path segment and strips a trailing .git, e.g. "a/b/demo.git" gives
     * "/demo.git" then "/demo"; the leading slash stays because the substring starts at the slash.
     * gitHttpPath must contain a slash, since lastIndexOf returns -1 otherwise and substring(-1)
     * throws.
     */
    private static DevApp generateDevAppInfo(String gitHttpPath, String name) {
        DevApp app = new DevApp();

        String localPath = gitHttpPath.substring(gitHttpPath.lastIndexOf("/"));
        if (localPath.endsWith(".git")) {
            localPath = localPath.substring(0, localPath.length() - 4);
        }

        app.name = name;
        app.localPath = localPath;
        app.serverGitPath = gitHttpPath;

        return app;
    }

    /**
     * Linear scan returning the first app whose localPath matches; TextUtils.equals treats two
     * nulls as equal, and null comes back when nothing matches.
     */
    public DevApp getApp(String localPath) {
        for (final DevApp da : mDevApps) {
            if (TextUtils.equals(da.localPath, localPath)) {
                return da;
            }
        }
        return null;
    }

    /**
     * A stored app at localPath wins. Otherwise the result is a new, unsaved DevApp with that
     * localPath.
     */
    public DevApp getAppByGitPath(String gitHttpPath, String localPath, String name) {
        // The derived localPath is overwritten at once, so only name and serverGitPath come from
        // generateDevAppInfo, yet gitHttpPath must still contain a slash for that call.
        DevApp app = generateDevAppInfo(gitHttpPath, name);
        app.localPath = localPath;
        DevApp localApp = getApp(localPath);
        return localApp == null ? app : localApp;
    }

    public final void setDevEnvState(int value) {
        // commit() writes synchronously on the calling thread, so each of these setters blocks
        // until the preference file is saved; its boolean result is ignored.
        sharedPreferences.edit().putInt("state", value).commit();
    }

    public SharedPreferenceIntLiveData getDevEnvState() {
        // Each call returns a new wrapper over the same key; a state never written reads as
        // STATE_INIT.
        return new SharedPreferenceIntLiveData(sharedPreferences, "state",
                DevEnvInfo.STATE_INIT);
    }

    public final void setDownloadAppState(int value) {
        sharedPreferences.edit().putInt("download_app_state", value).commit();
    }

    public SharedPreferenceIntLiveData getDownloadAppState() {
        return new SharedPreferenceIntLiveData(sharedPreferences, "download_app_state",
                DevEnvInfo.STATE_INIT);
    }

    public SharedPreferenceIntLiveData getDevEnvDownloadProgress() {
        // Progress reads as 0 until first written; the app download progress key uses the same
        // default.
        return new SharedPreferenceIntLiveData(sharedPreferences, "download_progress", 0);
    }

    public final void setDevEnvDownloadProgress(int value) {
        sharedPreferences.edit().putInt("download_progress", value).commit();
    }

    public SharedPreferenceIntLiveData getAppDownloadProgress() {
        return new SharedPreferenceIntLiveData(sharedPreferences, "app_download_progress", 0);
    }

    public final void setAppDownloadProgress(int value) {
        sharedPreferences.edit().putInt("app_download_progress", value).commit();
    }

    /**
     * Memory only, so install progress starts empty on each launch, unlike the preference-backed
     * values.
     */
    private final MutableLiveData<Integer> mInstallProgress;

    public final void setIdeToolsInstallProgress(int value) {
        // postValue may be called from any thread; if several posts land before the main thread
        // dispatches, observers see only the last value.
        mInstallProgress.postValue(value);
    }

    public final MutableLiveData<Integer> getIdeToolsInstallProgress() {
        return mInstallProgress;
    }

    public SharedPreferenceBooleanLiveData getDevEnvWorking() {
        return new SharedPreferenceBooleanLiveData(sharedPreferences, "dev_env_working", false);
    }

    public final void setDevEnvWorking(boolean value) {
        sharedPreferences.edit().putBoolean("dev_env_working", value).commit();
    }

    public SharedPreferenceBooleanLiveData getDownloadAppWorking() {
        return new SharedPreferenceBooleanLiveData(sharedPreferences, "download_app_working", false);
    }

    public final void setDownloadAppWorking(boolean value) {
        sharedPreferences.edit().putBoolean("download_app_working", value).commit();
    }

    public void setDevIdeInstalled(int version) {
        sharedPreferences.edit().putInt("dev_ide_version", version).commit();
    }

    public SharedPreferenceIntLiveData getDevIdeVersion() {
        // -1 means no IDE version has been recorded; getDevIdeVersionValue reads the same key and
        // default without LiveData.
        return new SharedPreferenceIntLiveData(sharedPreferences, "dev_ide_version", -1);
    }

    public int getDevIdeVersionValue() {
        return sharedPreferences.getInt("dev_ide_version", -1);
    }

    public void setDevIdeResult(int result) {
        sharedPreferences.edit().putInt("dev_ide_result", result).commit();
    }

    public SharedPreferenceIntLiveData getDevIdeResult() {
        // -1 means no result stored yet; download_app_result uses the same default.
        return new SharedPreferenceIntLiveData(sharedPreferences, "dev_ide_result", -1);
    }

    private final MutableLiveData<DevIdeDownload> mRemoteDevIdeInfo;

    public MutableLiveData<DevIdeDownload> getRemoteIdeToolsInfo() {
        return mRemoteDevIdeInfo;
    }

    public void setRemoteIdeToolsInfo(DevIdeDownload devIdeDownload) {
        // Posted like install progress, so it may be set off the main thread and is held only in
        // memory.
        mRemoteDevIdeInfo.postValue(devIdeDownload);
    }

    public void setDownloadAppResult(int result) {
        sharedPreferences.edit().putInt("download_app_result", result).commit();
    }

    public SharedPreferenceIntLiveData getDownloadAppResult() {
        return new SharedPreferenceIntLiveData(sharedPreferences, "download_app_result", -1);
    }

    @Inject
    public DevAppRepository(Context context, SharedPreferences sp) {
        // Registers this instance as the folder-name source for FolderNameHelper; getName below
        // answers its lookups.
        FolderNameHelper.getInstance().setFolderName(this);
        mContext = context;
        sharedPreferences = sp;

        // AtomicFile.openRead first restores a backup left by an interrupted write, so a
        // half-written apps.json is not read.
        AtomicFile ai = new AtomicFile(new File(mContext.getFilesDir(), APPS_FILE_NAME));

        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(ai.openRead());

            Gson gson = new Gson();
            Type collectionType = new TypeToken<Collection<DevApp>>() {
            }.getType();
            // Gson returns null for an empty file; malformed JSON throws out of the constructor,
            // because only FileNotFoundException is caught.
            mDevApps = gson.fromJson(reader, collectionType);
        } catch (FileNotFoundException e) {
            // no saved apps yet
        } finally {
            IOUtils.closeQuietly(reader);
        }

        // Covers both a missing file and an empty one.
        if (mDevApps == null) {
            mDevApps = new ArrayList<DevApp>();
        }

        mInstance = this;
        // Created per instance, so each repository has its own in-memory remote descriptor and
        // install progress.
        mRemoteDevIdeInfo = new MutableLiveData<DevIdeDownload>();
        mInstallProgress = new MutableLiveData<Integer>();
    }

    /**
     * Serializes the whole list and replaces apps.json through AtomicFile, so a failed write
     * leaves the previous contents; an IOException is only logged and callers are not told.
     */
    private void saveConfig() {
        AtomicFile ai = null;

        FileOutputStream fos = null;
        try {
            File af = new File(mContext.getFilesDir(), APPS_FILE_NAME);
            if (!af.exists()) {
                af.createNewFile();
            }
            ai = new AtomicFile(af);

            // startWrite moves the current file to a backup, which finishWrite deletes on success
            // and failWrite restores on error.
            fos = ai.startWrite();

            Writer writer = new OutputStreamWriter(fos);

            Gson gson = new Gson();
            Type collectionType = new TypeToken<Collection<DevApp>>() {
            }.getType();
            final String str = gson.toJson(mDevApps, collectionType);

            writer.write(str);
            writer.flush();
            // Closing the writer also closes fos, which closeQuietly in the finally block
            // tolerates.
            writer.close();

            ai.finishWrite(fos);
        } catch (IOException e) {
            e.printStackTrace();
            if (ai != null) {
                ai.failWrite(fos);
            }
        } finally {
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * No check for an existing entry with the same localPath; getApp would then return the first
     * of the duplicates.
     */
    public void addDevApp(DevApp app) {
        mDevApps.add(app);

        saveConfig();
    }

    /**
     * Removes the first entry whose localPath matches app.localPath and deletes the directory at
     * that path; with no match nothing is deleted, but apps.json is still rewritten.
     */
    public void delDevApp(DevApp app) {
        Iterator<DevApp> itr = mDevApps.iterator();
        while (itr.hasNext()) {
            DevApp lda = itr.next();
            if (TextUtils.equals(lda.localPath, app.localPath)) {
                File localApp = new File(app.localPath);
                try {
                    // A failed delete is only logged, and the entry is removed from the list
                    // regardless.
                    FileUtils.deleteDirectory(localApp);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Removing through the list rather than the iterator works only because the loop
                // breaks at once and never calls next() again.
                mDevApps.remove(lda);
                break;
            }
        }

        saveConfig();
    }

    @Override
    public String getName(File folder) {
        DevApp app = getApp(folder.getAbsolutePath());
        return app != null ? app.name : null;
    }
}
