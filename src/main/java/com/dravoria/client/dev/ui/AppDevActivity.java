/*
 * Hosts the Cordova web UI for developing a project, and chooses what to load from the launching
 * intent: a clone action, a jtu link with git, pn and un query parameters, or a plain intent with
 * a localPath extra. handleIntent fills the shared fields mGitPath, mLocalPath and
 * mProjectDisplayName, then openProject starts a remote clone, opens a local folder, or shows a
 * folder picker. Both load paths put user data and file paths into a JSON config, URL-encode it
 * and append it to launchUrl as the config query parameter. A reload broadcast reopens a given
 * folder.
 */
package com.dravoria.client.dev.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.obsez.android.lib.filechooser.ChooserDialog;
import com.dravoria.client.R;
import com.dravoria.client.dagger.DaggerCordovaActivity;
import com.dravoria.client.dev.data.source.local.DevAppRepository;
import com.dravoria.client.me.UserData;
import com.dravoria.client.me.UserDataHelper;
import com.dravoria.client.utils.FilePath;
import com.dravoria.cordova.plugin.Lifecycle;
import com.dravoria.cordova.plugin.Pty;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDevActivity extends DaggerCordovaActivity {

    /**
     * Action handled by mReceiver; it is registered as not exported, so broadcasts from other apps
     * are not delivered.
     */
    public static final String RELOAD_ACTION = "cn.net.jtu.ACTION.RELOAD_URL";
    /**
     * Extra that mReceiver reads as the folder path to pass to openLocalProject.
     */
    public static final String RELOAD_EXT_FOLDER = "EXT_FOLDER";

    /**
     * Set by handleIntent and read by openProject; a non-empty git URL wins over the local path.
     */
    private String mGitPath = null;
    private String mLocalPath = null;
    /**
     * Name of a cloned project; when it is empty, openRemoteProject builds one from the last
     * segment of mGitPath.
     */
    private String mProjectDisplayName = null;

    public static final String EXTRAS_PROJECT_URL = "prj_url";
    public static final String EXTRAS_PROJECT_NAME = "prj_name";
    public static final String EXTRAS_APP_LOCAL_UUID = "app_local_uuid";

    /**
     * Intent action whose git URL comes in EXTRAS_PROJECT_URL and whose name comes in
     * EXTRAS_PROJECT_NAME.
     */
    public static final String ACTION_CLONE_URL_GIT = "action_clone_url_git";

    /**
     * Reloads the web view with another folder each time RELOAD_ACTION arrives; it is registered
     * in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String folder = intent.getStringExtra(RELOAD_EXT_FOLDER);
            openLocalProject(folder);
        }
    };

    /**
     * Set through AppDevActivity_MembersInjector.injectRepository.
     */
    @Inject
    DevAppRepository repository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 当打开后台时，不显示界面
        Bundle extras = getIntent().getExtras();
        // The cdvStartInBackground flag only sends the task to the back; the intent is still
        // handled and the receiver is still registered.
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }

        // false marks the launching intent, so the fields are not cleared and a plain intent with
        // no localPath goes on to the picker.
        handleIntent(getIntent(), false);
        IntentFilter f = new IntentFilter(RELOAD_ACTION);
        ContextCompat.registerReceiver(this, mReceiver, f, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * afterNewIntent is true for intents from onNewIntent. It clears the old git and local paths
     * so a stale value cannot win in openProject, and it lets a plain intent without localPath
     * leave the current page as it is.
     */
    private void handleIntent(Intent activityIntent, boolean afterNewIntent) {
        if (ACTION_CLONE_URL_GIT.equals(activityIntent.getAction())) {
            if (afterNewIntent) {
                mGitPath = null;
                mLocalPath = null;
            }
            mProjectDisplayName = activityIntent.getStringExtra(EXTRAS_PROJECT_NAME);
            mGitPath = activityIntent.getStringExtra(EXTRAS_PROJECT_URL);
            openProject();
        } else if ("jtu".equals(activityIntent.getScheme())) {
            if (afterNewIntent) {
                mGitPath = null;
                mLocalPath = null;
            }
            Uri uri = activityIntent.getData();
            // Example: a link with git=G, pn=b and no un sets mGitPath to G and the display name
            // to 无名/b.
            mGitPath = uri.getQueryParameter("git");
            String pn = uri.getQueryParameter("pn");
            String un = uri.getQueryParameter("un");
            mProjectDisplayName = (TextUtils.isEmpty(un) ? "无名" : un)
                    + "/" + (TextUtils.isEmpty(pn) ? "无名" : pn);
            openProject();
        } else {
            String lp = activityIntent.getStringExtra("localPath");
            // A new intent without a local path keeps the current project
            if (afterNewIntent && TextUtils.isEmpty(lp)) {
                return;
            }
            // A localPath intent always drops any git URL; on the first intent an empty lp makes
            // openProject show the folder picker.
            mGitPath = null;
            mLocalPath = lp;
            openProject();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent, true);
    }


    /**
     * Order of choice: git URL, then local path, then the picker.
     */
    private void openProject() {
        if (!TextUtils.isEmpty(mGitPath)) {
            openRemoteProject();
        } else if (!TextUtils.isEmpty(mLocalPath)) {
            openLocalProject(mLocalPath);
        } else {
            selectFolderAndOpen();
        }
    }

    /**
     * Shows a folder chooser rooted at the home path that starts in its jtxm folder, creating that
     * folder if needed. Picking a folder opens it; cancelling or pressing the negative button
     * finishes the activity.
     */
    private void selectFolderAndOpen() {

        File rootMain = new File(FilePath.getHomePath(), "jtxm");
        if (!rootMain.exists()) {
            rootMain.mkdirs();
        }
        final ChooserDialog chooserDialog = new ChooserDialog(this, R.style.FileChooserStyle);
        chooserDialog.displayPath(true);
        chooserDialog.checkPermission(false);
        chooserDialog.enableOptions(true);
        chooserDialog.setRootDir(FilePath.getHomePath());
        chooserDialog.withStartFile(rootMain.getAbsolutePath());
        chooserDialog.withFilter(true, true);
        chooserDialog.withStringResources("请选要打开的文件夹", "选择", "取消");

        // Back moves up one directory inside the chooser instead of closing it.
        chooserDialog.withOnBackPressedListener(dialog -> {
            chooserDialog.goBack();
        });

        chooserDialog.withChosenListener((path, pathFile) -> {
            openLocalProject(path);
        });

        chooserDialog.withOnDismissListener(dialog -> {
            Log.d(CordovaActivity.TAG, "withOnDismissListener");
        });

        chooserDialog.withOnCancelListener(dialog -> {
            Log.d(CordovaActivity.TAG, "withOnCancelListener");
            AppDevActivity.this.finish();
        });

        chooserDialog.withNegativeButtonListener((dialog, which) -> {
            Log.d(CordovaActivity.TAG, "withNegativeButtonListener");
            AppDevActivity.this.finish();
        });

        chooserDialog.show();

    }

    /**
     * Adds the current user's name and email to the config; a JSONException goes to the caller's
     * catch.
     */
    private void setCookie(JSONObject config) throws JSONException {
        UserData user = UserDataHelper.getUserData();
        config.put("userName", user.name);
        config.put("userEmail", user.email);
    }

    /**
     * Asks where to store the clone, then loads the web UI with a git.clone command whose arg
     * array holds the git URL and then the chosen folder. The picker is set up the same way as in
     * selectFolderAndOpen.
     */
    private void openRemoteProject() {

        File rootMain = new File(FilePath.getHomePath(), "jtxm");
        if (!rootMain.exists()) {
            rootMain.mkdirs();
        }
        final ChooserDialog chooserDialog = new ChooserDialog(this, R.style.FileChooserStyle);
        chooserDialog.displayPath(true);
        chooserDialog.checkPermission(false);
        chooserDialog.enableOptions(true);
        chooserDialog.setRootDir(FilePath.getHomePath());
        chooserDialog.withStartFile(rootMain.getAbsolutePath());
        chooserDialog.withFilter(true, true);
        chooserDialog.withStringResources("请选择项目存储文件夹", "选择", "取消");

        chooserDialog.withOnBackPressedListener(dialog -> {
            chooserDialog.goBack();
        });

        chooserDialog.withChosenListener((path, pathFile) -> {
            Log.d(CordovaActivity.TAG, "Select dir: " + path);

            // The home path's lib/node_modules folder, passed on as dev_node_modules_path.
            File nodeModulesPath = new File(FilePath.getHomePath(), "lib/node_modules");
            pathFile.toURI();

            JSONObject config = new JSONObject();
            JSONObject command = new JSONObject();
            JSONArray arg = new JSONArray();

            String display_name = "";

            if (TextUtils.isEmpty(mProjectDisplayName)) {
                mGitPath.lastIndexOf("/");

                // Example: a URL ending in /team/app.git gives the suffix /app.git, which becomes
                // /app; the leading slash stays because substring starts at the slash itself.
                String suffix = mGitPath.substring(mGitPath.lastIndexOf("/"));
                if (suffix.endsWith(".git")) {
                    suffix = suffix.substring(0, suffix.length() - ".git".length());
                }
                display_name = suffix;
            } else {
                display_name = mProjectDisplayName;
            }

            try {
                setCookie(config);
                config.put("appRoot", "/android_asset/www/out");
                config.put("home_path", FilePath.getHomeAbsolutePath());
                config.put("app_bin_path", FilePath.getAppBinPath().getAbsolutePath());
                config.put("dev_node_modules_path", nodeModulesPath.getAbsoluteFile());
                config.put("display-name", display_name);
                command.put("cmd", "git.clone");

                arg.put(mGitPath);
                arg.put(pathFile.toString());
                command.put("arg", arg);
                config.put("command", command);
                // The whole config is URL-encoded as UTF-8, so the JSON quotes and braces travel
                // as one config query value.
                String realUrl = launchUrl + "?config=" + URLEncoder.encode(config.toString(), "utf-8");
                loadUrl(realUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        });

        chooserDialog.withOnDismissListener(dialog -> {
            Log.d(CordovaActivity.TAG, "withOnDismissListener");
        });

        chooserDialog.withOnCancelListener(dialog -> {
            Log.d(CordovaActivity.TAG, "withOnCancelListener");
            AppDevActivity.this.finish();
        });

        chooserDialog.withNegativeButtonListener((dialog, which) -> {
            Log.d(CordovaActivity.TAG, "withNegativeButtonListener");
            AppDevActivity.this.finish();
        });

        chooserDialog.show();


    }

    /**
     * Loads the web UI with the same config as a clone, but with folder-uri and no command, and
     * records the folder in AppPreviewActivity.appDir. It is called from openProject, the picker
     * and the reload receiver.
     */
    private void openLocalProject(String path) {

        File nodeModulesPath = new File(FilePath.getHomePath(), "lib/node_modules");
        File file = new File(path);

        JSONObject config = new JSONObject();

        try {
            setCookie(config);
            config.put("appRoot", "/android_asset/www/out");
            config.put("dev_node_modules_path", nodeModulesPath.getAbsoluteFile());
            config.put("home_path", FilePath.getHomeAbsolutePath());
            config.put("app_bin_path", FilePath.getAppBinPath().getAbsolutePath());
            // Example: the folder /sdcard/p becomes file:/sdcard/p, with one slash after the
            // colon.
            config.put("folder-uri", "file:" + file.getAbsolutePath());
            String realUrl = launchUrl + "?config=" + URLEncoder.encode(config.toString(), "utf-8");

            loadUrl(realUrl);

            // Set only after loadUrl is reached, so a JSON or encoding failure leaves the previous
            // appDir in place.
            AppPreviewActivity.appDir = file.getAbsolutePath();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    /**
     * Volume down goes to Pty and is consumed, so the system does not change the volume; other
     * keys get Cordova's default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            //调用我们需要监听的方法
            Pty.onKeyDown(keyCode, event);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Mirrors onKeyDown so Pty gets both the press and the release of volume down.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            //调用我们需要监听的方法
            Pty.onKeyUp(keyCode, event);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }


    /**
     * Replaces the default back action with a confirm dialog. Yes runs Lifecycle.shutdown and
     * finishes the activity from its callback; No only closes the dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出开发吗？");

        builder.setCancelable(true); //设置按钮是否可以按返回键取消,false则不可以取消
        //设置按钮监听
        builder.setPositiveButton("是的", (dialog, which) -> {
            dialog.dismiss();
            // finish waits for the shutdown callback, so the activity stays open until Lifecycle
            // calls back.
            Lifecycle.shutdown(() -> {
                AppDevActivity.this.finish();
            });
        });

        builder.setNegativeButton("不是", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Tears down in order: the receiver, the content view (replaced by an empty View),
     * Lifecycle.clearShutdown, Pty.onDestroy, and finally the Cordova superclass.
     */
    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
        View childView = new View(this);
        setContentView(childView);
        Lifecycle.clearShutdown();
        Pty.onDestroy();
        super.onDestroy();
    }
}
