/*
 * Receives one file shared into the app through a send intent, then either copies it to a file the
 * user names or unpacks it into a folder the user picks. handleIntent reads the stream URI and
 * routes to saveFileTo or extractFilesTo. Each builds an RxJava chain: a dialog emits the
 * destination, a worker on the io scheduler emits a result code, and a UI-thread subscriber hides
 * the progress bar and shows a message. mState is shared across threads; the up-arrow dialog sets
 * it to 3 and the copy loop polls it to stop early.
 */
package com.dravoria.client.dev.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obsez.android.lib.filechooser.ChooserDialog;
import com.obsez.android.lib.filechooser.permissions.PermissionsUtil;
import com.dravoria.client.R;
import com.dravoria.client.utils.FilePath;
import com.dravoria.client.utils.MyState;
import com.dravoria.client.utils.ZipUtils;
import com.rustamg.filedialogs.SaveFileDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The static helpers wrap callback-based pickers as observables. Each posts its dialog to the UI
 * thread and emits a single File or Boolean, or an error when the user backs out.
 */
public class ReceiveFileActivity extends AppCompatActivity {
    /**
     * Boolean intent extra read by handleIntent; true sends the stream to the unzip path, absent
     * or false sends it to the plain copy path.
     */
    public static final String EXT_EXTRACT_FILES = "cn.net.jtu/EXT_EXTRACT_FILES";

    // 0 为初始值，1 为等待选择，2 为处理中，3 为中断中，4 为处理完成，5 为处理失败
    private int mState = 0;
    private ProgressBar mPbReceivingFile;
    private TextView mTvInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_file);

        mPbReceivingFile = findViewById(R.id.pb_receiving_file);
        mTvInfo = findViewById(R.id.tv_info);
        Button button = findViewById(R.id.bt_close);
        // Closing is always allowed from the button, whatever mState holds; only the toolbar up
        // arrow asks for confirmation.
        button.setOnClickListener(v -> finish());


        // toolBar
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        // The home indicator is shown as a clear icon, and presses on it reach
        // onOptionsItemSelected as android.R.id.home.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_clear_black_24dp);

        // Processing starts at once from the launching intent; nothing here saves or restores
        // mState across recreation.
        handleIntent(getIntent());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only while a transfer is running (2) does leaving need confirmation; in states 0, 1,
            // 3, 4 or 5 the activity just finishes.
            if (mState == 2) {
                // 是否终止处理
                new AlertDialog.Builder(this)
                        .setTitle("终止接收文件")
                        .setMessage("正在接收文件，要终止吗")
                        .setNegativeButton("接续接收文件", (dialog, which) -> {
                        })
                        .setPositiveButton("终止", (dialog, which) -> {
                            // Setting 3 is the only stop signal. readFileFromShare sees it before
                            // writing its next chunk, deletes the partial file and emits 5.
                            mState = 3; // 正在终止中
                            mTvInfo.setText("终止接收文件中");
                        })
                        .create()
                        .show();
            } else {
                finish();
            }
            // Returning true marks the home press as handled, so the superclass never sees it.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void handleIntent(Intent intent) {
        Uri uri;
        // Only ACTION_SEND carrying a non-null EXTRA_STREAM is accepted, and the action match
        // ignores case; any other intent falls through to the toast and finish.
        if (Intent.ACTION_SEND.equalsIgnoreCase(intent.getAction())
                && (uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)) != null) {
            // 如果 name 为空，则取 path 的最后一段
            String fileName = DocumentFile.fromSingleUri(this, uri).getName();
            // The display name from the document provider can be null, so the decoded last path
            // segment is used instead.
            if (fileName == null) {
                fileName = Uri.decode(uri.getLastPathSegment());
            }
            // The jtxm folder under the home path is the start directory for both the folder
            // chooser and the internal save location.
            File saveFolderFile = new File(FilePath.getHomePath(), "jtxm");
            if (!saveFolderFile.exists()) {
                saveFolderFile.mkdirs();
            }
            boolean isExtract = intent.getBooleanExtra(EXT_EXTRACT_FILES, false);
            if (isExtract) {
                extractFilesTo(saveFolderFile, uri);
            } else {
                saveFileTo(fileName, saveFolderFile, uri);
            }

            return;
        }
        Toast.makeText(this, "只接收文件", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * 展开文件
     */
    private void extractFilesTo(File xmFiles, Uri uri) {
        // State 1 holds until the chooser emits a folder; choosing none leaves the screen waiting
        // with no progress shown.
        mTvInfo.setText("请选择文件保存位置");
        mState = 1; // 1 为等待选择
        getSelectFolderPath(ReceiveFileActivity.this, xmFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(folderFile -> {
                    mState = 2; // 2 为处理中
                    mTvInfo.setText("展开文件中");
                    mPbReceivingFile.setVisibility(View.VISIBLE);
                    // Unzipped off the main thread, which it would otherwise hold.
                    return extractFilesFromShare(uri, folderFile).subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mPbReceivingFile.setVisibility(View.INVISIBLE);
                    // extractFilesFromShare only ever emits 4; any failure, or a cancelled
                    // chooser, arrives at the error callback instead.
                    if (result == 4) {
                        mTvInfo.setText("展开文件成功");
                    } else {
                        if (mState == 3) {
                            mTvInfo.setText("展开文件已取消");
                        } else {
                            mTvInfo.setText("展开文件失败");
                        }
                    }
                    // The final code replaces mState only after the message is chosen, because the
                    // message depends on whether mState was still 3.
                    mState = result;
                }, throwable -> {
                    // Reached for a cancelled or dismissed-by-button chooser as well as for unzip
                    // errors, so both show the same failure text.
                    mPbReceivingFile.setVisibility(View.INVISIBLE);
                    mTvInfo.setText("展开文件失败");
                    mState = 5; // 处理失败
                });
    }

    /**
     * 保存文件
     */
    private void saveFileTo(String fileName, File xmFiles, Uri uri) {
        mTvInfo.setText("请选择文件保存位置");
        mState = 1; // 1 为等待选择
        // The Boolean picks the start directory: true gives the jtxm folder, false gives the
        // public Downloads folder. Here it is always true.
        selectInternalOrExternal(this)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(isInternal -> getSaveFilePath(ReceiveFileActivity.this, fileName,
                        isInternal ? xmFiles : Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS)))
                .flatMap(saveFile -> {
                    // State 2 must be set before readFileFromShare subscribes, since its loop
                    // treats any other value as a stop request.
                    mState = 2; // 2 为处理中
                    mTvInfo.setText("接收文件中");
                    mPbReceivingFile.setVisibility(View.VISIBLE);
                    // Copied off the main thread, so that the up arrow can stop it.
                    return readFileFromShare(uri, saveFile).subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mPbReceivingFile.setVisibility(View.INVISIBLE);
                    if (result == 4) {
                        mTvInfo.setText("文件保存成功");
                    } else {
                        // A result of 5 with mState at 3 means the user stopped the copy; 5 with
                        // mState still at 2 means an IOException.
                        if (mState == 3) {
                            mTvInfo.setText("接收文件已取消");
                        } else {
                            mTvInfo.setText("文件保存失败");
                        }
                    }
                    // Result 4 or 5 becomes the new state, so a later up-arrow press finishes
                    // without asking.
                    mState = result;
                }, throwable -> {
                    mPbReceivingFile.setVisibility(View.INVISIBLE);
                    // Cancelling the save dialog ends up here through its error, as does any
                    // non-IO exception from the copy.
                    mTvInfo.setText("文件保存失败");
                    mState = 5; // 处理失败
                });
    }

    /**
     * 选择内部或外部存储，目前固定为内部存储（TRUE）
     */
    public static Observable<Boolean> selectInternalOrExternal(Activity activity) {
        // Emits TRUE once and completes; emitting on the UI thread keeps it in step with the other
        // dialog helpers.
        return Observable.create(emitter -> {
            activity.runOnUiThread(() -> {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            });
        });
    }

    /**
     * 为接收文件请求外部存储权限
     */
    public static Observable<Boolean> grantWriteExternalStorage(Activity activity, String rationale) {
        // Asks for read and write external storage through PermissionsUtil on the UI thread. A
        // grant emits FALSE and completes; a denial emits an error.
        return Observable.create(emitter -> {
            activity.runOnUiThread(() -> {
                PermissionsUtil.OnPermissionListener onPermissionListener = new PermissionsUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted(String[] permissionName) {
                        for (String permission : permissionName) {
                            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                break;
                            }
                        }
                        // 赋予接收文件权限
                        emitter.onNext(Boolean.FALSE);
                        emitter.onComplete();
                    }

                    @Override
                    public void onPermissionDenied(String[] permissionName) {
                        // The error ends the chain, so a subscriber's error callback handles a
                        // refused permission.
                        emitter.onError(new Exception("没有赋予读写外部存储权限"));
                    }

                    @Override
                    public void onShouldShowRequestPermissionRationale(final String[] permissionName) {
                    }
                };
                // Both permissions are requested together, and the rationale text goes to
                // PermissionsUtil for its explanation prompt.
                PermissionsUtil.checkPermissions(activity,
                        rationale,
                        onPermissionListener,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            });
        });
    }

    /**
     * 获得保存文件路径
     */
    public static Observable<File> getSaveFilePath(FragmentActivity activity,
                                                   String defaultFileName, File startDirFile) {
        return Observable.create(emitter -> {
            activity.runOnUiThread(() -> {
                // myState.state stays 0 until a file is picked; the cancel and dismiss callbacks
                // check it so that closing the dialog after a pick sends no error.
                MyState myState = new MyState();

                MySaveFileDialog saveFileDialog = new MySaveFileDialog(new MySaveFileDialog.ICallBack() {
                    @Override
                    public void onCancel() {
                        // isDisposed is also checked so that no error reaches a chain that has
                        // already been disposed.
                        if (myState.state == 0 && !emitter.isDisposed()) {
                            emitter.onError(new Exception("取消"));
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (myState.state == 0 && !emitter.isDisposed()) {
                            emitter.onError(new Exception("取消"));
                            emitter.onComplete();
                        }
                    }
                });

                saveFileDialog.setDefaultFileName(defaultFileName);
                saveFileDialog.setStyle(DialogFragment.STYLE_NORMAL, 0);

                Bundle bundle = new Bundle();
                // Passes the home path and the start folder to the dialog as arguments under these
                // two keys.
                bundle.putSerializable("root_directory", FilePath.getHomePath());
                bundle.putSerializable("start_directory", startDirFile);
                saveFileDialog.setArguments(bundle);


                saveFileDialog.setSelectedListener((dialog, file) -> {
                    // The flag is set before onNext, because emitting can close the dialog, and
                    // its dismiss callback must then see state 1.
                    myState.state = 1;
                    emitter.onNext(file);
                    emitter.onComplete();
                });
                // The dialog is shown through the activity's fragment manager, tagged with the
                // SaveFileDialog class name.
                saveFileDialog.show(activity.getSupportFragmentManager(), SaveFileDialog.class.getName());
            });
        });
    }

    /**
     * 获得选择文件夹路径
     */
    public static Observable<File> getSelectFolderPath(FragmentActivity activity, File startDirFile) {
        return Observable.create(emitter -> {
            activity.runOnUiThread(() -> {
                // Permission checks are turned off here, and browsing is limited by setRootDir to
                // the home path, starting from startDirFile.
                ChooserDialog dialog = new ChooserDialog(activity,
                        R.style.FileChooserStyle)
                        .displayPath(true)
                        .checkPermission(false)
                        .enableOptions(true)
                        .setRootDir(FilePath.getHomePath())
                        .withStartFile(startDirFile.getAbsolutePath())
                        .withFilter(true, true)
                        .withStringResources("请选择展开文件夹", "选择", "取消")
                        .withOnBackPressedListener(chooserDialog -> chooserDialog.goBack())
                        .withChosenListener((pathName, pathFile) -> {
                            Log.d(ReceiveFileActivity.class.getSimpleName(), "Select dir: " + pathName);
                            // The chosen File is emitted once and the observable completes;
                            // extractFilesTo then runs the unzip on it.
                            emitter.onNext(pathFile);
                            emitter.onComplete();
                        })
                        .withOnDismissListener(chooserDialog -> {
                            // Dismissal only logs, so the result depends on the chosen, cancel or
                            // negative-button listener being called.
                            Log.i(ReceiveFileActivity.class.getSimpleName(), "withOnDismissListener");
                        })
                        .withOnCancelListener(dialog1 -> {
                            Log.i(ReceiveFileActivity.class.getSimpleName(), "withOnCancelListener");
                            // Back-out and negative button both raise errors, which reach the
                            // subscriber's error callback in extractFilesTo.
                            emitter.onError(new Exception("withOnCancelListener"));
                        })
                        .withNegativeButtonListener((dialog12, which) -> {
                            Log.i(ReceiveFileActivity.class.getSimpleName(), "withNegativeButtonListener");
                            emitter.onError(new Exception("withNegativeButtonListener"));
                        });
                dialog.show();
            });
        });
    }

    private Observable<Integer> extractFilesFromShare(Uri uri, File folderFile) {
        return Observable.create(emitter -> {
            // try-with-resources closes the content stream whether unzip succeeds or throws.
            try (InputStream is = getContentResolver().openInputStream(uri);) {
                ZipUtils.unzip(is, folderFile);
                emitter.onNext(4);
                emitter.onComplete();
            } catch (Exception e) {
                // Unlike the copy path, every exception is passed on as an error, and mState is
                // not polled, so the up arrow cannot interrupt an unzip.
                emitter.onError(e);
            }
        });
    }

    private Observable<Integer> readFileFromShare(Uri uri, File saveFile) {
        return Observable.create(emitter -> {
            try (InputStream is = getContentResolver().openInputStream(uri);
                      FileOutputStream fos = new FileOutputStream(saveFile)) {

                // The loop copies 1024 bytes at a time; a 2500-byte file takes reads of 1024, 1024
                // and 452 before read returns -1.
                byte[] buffer = new byte[1024];
                for (; ; ) {
                    int n = is.read(buffer);
                    if (n == -1 /*文件结束*/) {
                        break;
                    }
                    // Polled after each read and before its write, so a stop drops the chunk just
                    // read and also deletes the bytes already written.
                    if (mState != 2/*非处理中*/) {
                        saveFile.delete();
                        emitter.onNext(5);
                        emitter.onComplete();
                        return;
                    }
                    fos.write(buffer, 0, n);
                }
                // Result 4 is emitted only after the whole stream reaches end of file and the
                // output is flushed.
                fos.flush();
                emitter.onNext(4);
                emitter.onComplete();
            } catch (IOException e) {
                // IOExceptions become result 5 through onNext rather than an error, and the
                // partial file is deleted before that.
                Log.d(ReceiveFileActivity.class.getSimpleName(), "文件操作错误");
                saveFile.delete();
                emitter.onNext(5);
                emitter.onComplete();
            }
        });
    }
}
