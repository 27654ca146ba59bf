/*
 * Drives three background jobs for the dev environment and the app: unpacking a bundled archive,
 * checking for or downloading a newer remote archive, and downloading a newer APK and opening the
 * installer. The public entry points post numbered messages to a handler bound to the main looper,
 * which dispatches to the private workers, so those always start on the main thread. Each worker
 * builds an RxJava chain that writes working flags, states, progress and result codes into the
 * repository. The fields devIdeDownload, isDevIdeLatest and isAppLatest are set inside one chain
 * stage and read by later stages or error consumers, so only one run of each job should be in
 * flight at a time.
 */
package com.dravoria.client.dev.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dravoria.client.BuildConfig;
import com.dravoria.client.R;
import com.dravoria.client.about.SettingsFragment;
import com.dravoria.client.dev.data.DevEnvInfo;
import com.dravoria.client.dev.data.network.PlaySystemService;
import com.dravoria.client.dev.data.source.local.DevAppRepository;
import com.dravoria.client.update.DevIdeDownload;
import com.dravoria.client.utils.FilePath;
import com.dravoria.client.utils.FileUtils;
import com.dravoria.client.utils.SystemUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import retrofit2.Response;

@Singleton
public class DevEnvManager {

    /**
     * Result codes stored through setDevIdeResult and setDownloadAppResult; a failing chain picks
     * IS_LATEST or CANCELED over FAILED by checking a flag or the exception type.
     */
    public interface IDevIdeResult {
        int NONE = -1;
        int IS_LATEST = 0;
        int FAILED = 1;
        int SUCCESS = 2;
        int CANCELED = 3;
    }

    /**
     * Called once at the end of an install chain, with true after every step succeeded and false
     * on the first error, on the io thread the chain finished on.
     */
    public interface IResultHandler {
        void result(boolean success);
    }

    @Inject
    PlaySystemService mService;

    @Inject
    DevAppRepository repository;

    private Context mContext;

    private MyHandler mHandler;

    /**
     * Remote archive description from the current check or download; the success consumer reads
     * its ver, and every terminal consumer resets it to null.
     */
    DevIdeDownload devIdeDownload = null;
    /**
     * Set just before a chain is aborted because the installed version is not older than the
     * remote one, letting the error consumer report IS_LATEST instead of FAILED.
     */
    boolean isDevIdeLatest = false;
    long decompressedSize = 0;
    private boolean isAppLatest = false;

    @Inject
    public DevEnvManager(Context context) {
        mContext = context;
        // Binding to the main looper makes every handleMessage call, and so every worker, run on
        // the main thread whatever thread calls the public entry points.
        mHandler = new MyHandler(mContext.getMainLooper());
    }

    public void installDevScriptFromAssets(Context context, int ver, IResultHandler handler) {
        Log.d("DevEnvManager", "dev_scripts_ver:" + ver);
        // Both subscribeOn and observeOn use io, so the asset copy, the shell steps and the
        // handler callback all run off the main thread.
        Observable<File> saveFileRx = saveDevScriptsFromAssets(context)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        this.handleSavedFile(saveFileRx, ver, handler);
    }

    /**
     * Used by the remote download path, which has no caller waiting for a callback.
     */
    private void handleSavedFile(Observable<File> saveFileRx, final int ver) {
        handleSavedFile(saveFileRx, ver, null);
    }

    /**
     * Runs in the home directory, in order: gzip -d turns dev.tar.gz into dev.tar, tar extracts it
     * without restoring archived ownership, rm deletes dev.tar, and then the two yarn settings are
     * applied. Each flatMap starts only after the previous command's observable emits, so an error
     * in any step skips the rest and lands in the error consumer. A failed source
     * (Observable.error) skips every step, which is how download failures and up-to-date checks
     * are reported through this method.
     */
    private void handleSavedFile(Observable<File> saveFileRx, final int ver, IResultHandler handler) {
        saveFileRx.flatMap(file -> {
            repository.setDevEnvState(DevEnvInfo.STATE_INSTALLING);
            String workDir = FilePath.getHomeAbsolutePath();
            List<String> args = new ArrayList<>();
            args.add("-d");
            args.add("dev.tar.gz");
            return SettingsFragment.runCmd("gzip", workDir, args);
        }).flatMap(s -> {
            String workDir = FilePath.getHomeAbsolutePath();
            List<String> args = new ArrayList<>();
            args.add("xf");
            args.add("dev.tar");
            args.add("--no-same-owner");
            return SettingsFragment.runCmd("tar", workDir, args);
        }).flatMap(s -> {
            String workDir = FilePath.getHomeAbsolutePath();
            List<String> args = new ArrayList<>();
            args.add("dev.tar");
            return SettingsFragment.runCmd("rm", workDir, args);
        }).flatMap(s -> SettingsFragment.setYarnScriptShell()
        ).flatMap(s -> SettingsFragment.setYarnRegistry()
        ).subscribe(s -> {
            repository.setDevEnvState(DevEnvInfo.STATE_INSTALLED);
            // Only the success path records ver; the 0 passed on download failure is never stored.
            repository.setDevIdeInstalled(ver);
            repository.setDevEnvWorking(false);
            devIdeDownload = null;
            repository.setDevIdeResult(IDevIdeResult.SUCCESS);
            if (handler != null) {
                handler.result(true);
            }
        }, e -> {
            Log.e("DevEnvManager", "error:" + e);
            repository.setDevEnvWorking(false);
            devIdeDownload = null;
            // Example: installed version 5 and remote version 5 abort the download with
            // isDevIdeLatest set, so the result is IS_LATEST, not FAILED.
            if (isDevIdeLatest) {
                repository.setDevIdeResult(IDevIdeResult.IS_LATEST);
            } else {
                repository.setDevIdeResult(IDevIdeResult.FAILED);
            }
            if (handler != null) {
                handler.result(false);
            }
        });
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void downloadDevEnv() {
        repository.setDevEnvWorking(true);
        repository.setDevEnvState(DevEnvInfo.STATE_CHECKING);

        // Reset before every run so a flag left over from an earlier check cannot turn a new
        // failure into IS_LATEST.
        isDevIdeLatest = false;

        Observable<DevIdeDownload> devIdeRx = getDevIdeDownload();
        if (devIdeRx == null) {
            repository.setDevEnvWorking(false);
            repository.setDevIdeResult(IDevIdeResult.FAILED);
            Toast.makeText(mContext, R.string.not_support_abi, Toast.LENGTH_LONG).show();
            return;
        }

        devIdeRx.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(d -> {
                    devIdeDownload = d;
                    if (d.support != 1) {
                        throw new Exception();
                    }
                    if (repository.getDevIdeVersionValue() >= d.ver) {
                        isDevIdeLatest = true;
                        throw new Exception();
                    }
                    return mService.downloadFileByUrlRx(d.url);
                }).flatMap(response -> {
            repository.setDevEnvState(DevEnvInfo.STATE_DOWNLOADING);
            // true routes progress to the dev environment percentage rather than the app one.
            return saveToDiskRx(response, new File(FilePath.getHomePath(), "dev.tar.gz"), true);
        }).subscribe(file -> handleSavedFile(Observable.just(file), devIdeDownload.ver),
                e -> handleSavedFile(Observable.error(e), 0));
    }

    private Observable<DevIdeDownload> getDevIdeDownload() {
        return mService.devScriptsDownload();
    }

    /**
     * Check only: it downloads nothing and, when a newer supported version exists, stores its
     * description with setRemoteIdeToolsInfo without setting a result code.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void doCheckIdeTools() {
        repository.setDevEnvWorking(true);
        repository.setDevEnvState(DevEnvInfo.STATE_CHECKING);

        isDevIdeLatest = false;
        Observable<DevIdeDownload> devIdeRx = getDevIdeDownload();

        if (devIdeRx == null) {
            repository.setDevEnvWorking(false);
            repository.setDevIdeResult(IDevIdeResult.FAILED);
            Toast.makeText(mContext, R.string.not_support_abi, Toast.LENGTH_LONG).show();
            return;
        }

        // observeOn sits before flatMap, so the version check and both consumers run on the main
        // thread, which the Toast calls need; only the request is subscribed on io.
        devIdeRx.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(dr -> {
                    devIdeDownload = dr;

                    if (dr.support != 1) {
                        throw new Exception();
                    }

                    int curVer = repository.getDevIdeVersionValue();

                    if (curVer >= dr.ver) {
                        isDevIdeLatest = true;
                        throw new Exception();
                    }
                    return Observable.just(dr);
                })
                .subscribe(dr -> {
                    repository.setDevEnvWorking(false);
                    repository.setRemoteIdeToolsInfo(dr);
                    devIdeDownload = null;
                }, (e) -> {
                    repository.setDevEnvWorking(false);
                    // devIdeDownload is non-null here only if the response arrived, so a request
                    // error skips this branch and becomes FAILED or IS_LATEST below.
                    if (devIdeDownload != null && devIdeDownload.support != 1) {
                        devIdeDownload = null;
                        repository.setDevIdeResult(IDevIdeResult.FAILED);
                        Toast.makeText(mContext, mContext.getString(R.string.not_support_abi) + SystemUtils.getAbi(), Toast.LENGTH_LONG).show();
                    } else {
                        devIdeDownload = null;
                        if (isDevIdeLatest) {
                            repository.setDevIdeResult(IDevIdeResult.IS_LATEST);
                        } else {
                            repository.setDevIdeResult(IDevIdeResult.FAILED);
                        }
                    }
                });
    }

    /**
     * Signals that the user declined the update dialog, letting doDownloadApp report CANCELED
     * instead of FAILED.
     */
    static class CancelException extends Exception {
    }

    /**
     * Emits result only when the positive button is pressed; the negative button and cancelling
     * the dialog both emit CancelException, and the observable never completes.
     */
    private Observable<DevIdeDownload> askIfDownloadApp(DevIdeDownload result, final AppCompatActivity c) {
        return Observable.create(emitter -> c.runOnUiThread(() -> {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(c, R.style.AppTheme_Dark_Dialog);

            builder.setTitle("更新君土");
            builder.setMessage("版本: " + result.ver + "\n" + "描述: " + result.des +"\n" + "下载大小: " + FileUtils.getFileSize(result.size))
                    .setPositiveButton("下载", (dialog, which) -> {
                        // Emitting on io moves the following download stages off the main thread
                        // the click arrives on.
                        Schedulers.io().scheduleDirect(() -> emitter.onNext(result));
                    }).setNegativeButton("取消", (dialog, which) -> {
                        emitter.onError(new CancelException());
                    }).setOnCancelListener(dialog -> emitter.onError(new CancelException()));
            AlertDialog dialog = builder.create();
            dialog.show();
        }));
    }

    /**
     * Compares BuildConfig.VERSION_CODE with the remote ver (for example 12 against 12 gives
     * IS_LATEST), asks the user, downloads to JtuApp.apk in the app's external Downloads
     * directory, then opens the package installer on it.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void doDownloadApp(final AppCompatActivity c) {
        repository.setDownloadAppWorking(true);
        repository.setDownloadAppState(DevEnvInfo.STATE_CHECKING);

        isAppLatest = false;

        mService.appDownload()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(r -> {

                    int curVer = BuildConfig.VERSION_CODE;

                    if (curVer >= r.ver) {
                        isAppLatest = true;
                        throw new Exception();
                    }
                    return Observable.just(r);
                }).flatMap(r -> askIfDownloadApp(r, c))
                .flatMap(r -> mService.downloadFileByUrlRx(r.url)).flatMap(response -> {
            repository.setDownloadAppState(DevEnvInfo.STATE_DOWNLOADING);

            File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "JtuApp.apk");
            // The old file is deleted first so the new copy starts from empty.
            if (file.exists()) file.delete();
            return saveToDiskRx(response, file, false);
        }).subscribe(file -> {
            repository.setDownloadAppResult(IDevIdeResult.SUCCESS);
            repository.setDownloadAppWorking(false);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(
                    FileProvider.getUriForFile(mContext,
                    mContext.getApplicationContext().getPackageName() + ".fileprovider", file),
                    "application/vnd.android.package-archive");
            // NEW_TASK is needed to start an activity from a non-activity context; the read grant
            // lets the installer open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(intent);
        }, e -> {
            if (e instanceof CancelException) {
                repository.setDownloadAppResult(IDevIdeResult.CANCELED);
            } else if (isAppLatest) {
                repository.setDownloadAppResult(IDevIdeResult.IS_LATEST);
            } else {
                repository.setDownloadAppResult(IDevIdeResult.FAILED);
            }
            repository.setDownloadAppWorking(false);
        });
    }

    /**
     * Copies the asset dev_scripts_tgz to dev.tar.gz in the home path in 4 KB chunks, replacing
     * any existing file, then emits the file and completes; any exception goes to onError.
     */
    private Observable<File> saveDevScriptsFromAssets(final Context context) {
        Log.i("DevEnvManager", "saveDevScriptsFromAssets");
        return Observable.create(emitter -> {
            InputStream is = null;
            OutputStream os = null;
            try {
                byte[] buffer = new byte[4096];
                int read;
                File file = new File(FilePath.getHomePath(), "dev.tar.gz");
                if (file.exists())
                    file.delete();

                os = new FileOutputStream(file);
                is = context.getAssets().open("dev_scripts_tgz");
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.flush();
                emitter.onNext(file);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                // closeQuietly tolerates null and close errors, so a failure before either stream
                // opens still reaches onError cleanly.
                IOUtils.closeQuietly(is);
                IOUtils.closeQuietly(os);
            }
        });
    }

    /**
     * Streams the response body to destinationFile, reporting progress after every chunk; a null
     * body or any IO error throws inside the try and surfaces through onError.
     */
    private Observable<File> saveToDiskRx(final Response<ResponseBody> response, File destinationFile, boolean devEnv) {
        return Observable.create(subscriber -> {
            InputStream is = null;
            OutputStream os = null;
            try {
                byte[] buffer = new byte[4096];
                int read;
                ResponseBody responseBody = response.body();
                // contentLength can be -1 when the length is unknown, which updateDownloadProgress
                // guards against.
                long fileSize = responseBody.contentLength();
                long fileDownloaded = 0;
                is = responseBody.byteStream();
                os = new FileOutputStream(destinationFile);
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                    fileDownloaded += read;
                    updateDownloadProgress(fileSize, fileDownloaded, devEnv);
                    Log.d("DevEnvManager", "file download: " + fileDownloaded + " of " + fileSize);
                }
                os.flush();
                subscriber.onNext(destinationFile);
                subscriber.onComplete();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                IOUtils.closeQuietly(is);
                IOUtils.closeQuietly(os);
            }
        });
    }

    /**
     * All check updates of dev ide and tools
     */

    public void checkIdeTools() {
        // Message codes 1, 2 and 3 must match the cases in MyHandler.handleMessage.
        mHandler.obtainMessage(2).sendToTarget();
    }

    public void download() {
        mHandler.obtainMessage(1).sendToTarget();
    }

    public void downloadApp(final AppCompatActivity c) {
        // The activity travels as msg.obj and is cast back in handleMessage; it is needed to show
        // the confirmation dialog.
        mHandler.obtainMessage(3, c).sendToTarget();
    }

    private void updateDownloadProgress(long total, long downloaded, boolean devEnv) {
        // Replacing a non-positive total avoids division by zero when the length is unknown.
        if (total <= 0) total = 100;
        // Example: 2048 of 8192 bytes gives 2048 * 100 / 8192 = 25; the multiplication is done in
        // long so it does not overflow.
        int percent = (int)(downloaded * 100 / total);
        if (devEnv) {
            repository.setDevEnvDownloadProgress(percent);
        } else {
            repository.setAppDownloadProgress(percent);
        }
    }

    private class MyHandler extends Handler {

        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes other than 1, 2 and 3 fall through to the base handler only.
            switch (msg.what) {
                case 1:
                    downloadDevEnv();
                    break;
                case 2:
                    doCheckIdeTools();
                    break;
                case 3:
                    doDownloadApp((AppCompatActivity)msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
