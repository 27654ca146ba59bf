/*
 * Runs a batch of HTTP commands described in a JSON object against the backend API, filling their
 * placeholders with values from the environment named by the envId query parameter of the page
 * URL. createResource zips the environment lookup with the JSON, turns its "命令集" array into Cmd
 * objects and posts each payload through AppApiClient on the IO scheduler, while a progress dialog
 * names the current command. Each success or error is added to a run log that a dialog shows once
 * the stream ends. The field mCurCmd is shared between the command step and the subscriber
 * callbacks, so each log entry names the command set last.
 */
package com.dravoria.client.web.tcb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuNeng {
    private static final String TAG = "FuNeng";
    private String mWebUrl;
    private Activity mActivity;
    /**
     * Written on the IO thread when a command starts and read by the subscribe callbacks to label
     * log entries.
     */
    private String mCurCmd;

    /**
     * Holds the values taken from the first entries of the DescribeEnvs result; they are used only
     * to fill command placeholders.
     */
    static class Env {
        String envId;
        String dbInstanceId;
        String dbRegion;
        String stBucket;
        String stRegion;
        String fuRegion;
    }

    static class Cmd {
        String name;
        String url;
        String cmd;

        Cmd(Env env, String name, String url, String cmd) {
            this.name = name;
            this.url = url;
            // Every occurrence of each placeholder is replaced; for example {"EnvId":"{{envId}}"}
            // with envId abc becomes {"EnvId":"abc"}.
            this.cmd = cmd.replace("{{envId}}", env.envId)
                    .replace("{{dbInstanceId}}", env.dbInstanceId)
                    .replace("{{dbRegion}}", env.dbRegion)
                    .replace("{{stBucket}}", env.stBucket)
                    .replace("{{stRegion}}", env.stRegion)
                    .replace("{{fuRegion}}", env.fuRegion);
        }
    }

    public FuNeng(String url, Activity activity) {
        mWebUrl = url;
        mActivity = activity;
    }

    public static boolean showMenu(String url) {
        // A null URL or one outside that fixed prefix gives false.
        return url != null && url.startsWith("https://tcb.cloud.tencent.com/");
    }

    public void createResource(JSONObject jsonObject) {
        List<String> runLog = new ArrayList<>();
        ProgressDialog progressDialog = new ProgressDialog(mActivity);

        mActivity.runOnUiThread(() -> {
            progressDialog.setMessage("准备执行命令");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        });

        // zip pairs the single environment with the single JSON object, so genCmds runs once; a
        // failed lookup or parse ends the stream before any command is sent.
        Observable.zip(
                getEnv(Uri.parse(mWebUrl).getQueryParameter("envId")),
                downloadCmds(jsonObject),
                (env, cmds) -> genCmds(env, cmds))
                .subscribeOn(Schedulers.io())
                .flatMap(cmds -> Observable.fromArray(cmds))
                .flatMap(cmd -> {
                    // Set here, not on the UI thread, so that the log below names this command.
                    mCurCmd = cmd.name;
                    mActivity.runOnUiThread(() -> progressDialog.setMessage(cmd.name));
                    return runCmd(cmd);
                })
                // The summary shows after an error too, which ends the run.
                .doFinally(() -> {
                            mActivity.runOnUiThread(() -> {
                                        progressDialog.hide();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                        builder.setTitle("运行的命令")
                                                .setItems(runLog.toArray(new String[runLog.size()]), null)
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        AlertDialog dialog = builder.create();
                                        dialog.show();
                                    }
                            );
                        })
                .subscribe(resBody -> runLog.add("[运行了] " + mCurCmd),
                        throwable -> {
                            Log.e(TAG, throwable.getMessage());
                            // An error stops the rest of the commands, so this is the final entry
                            // in the log.
                            runLog.add("[运行错误] " + mCurCmd);
                        });
    }

    private Observable<Env> getEnv(String envId) {
        return this.describeEnvs(envId)
                .map(responseBody -> parseEnv(responseBody.string()));
    }

    private Observable<JSONObject> downloadCmds(JSONObject jsonObject) {
        return Observable.just(jsonObject);
    }

    /**
     * For each entry, "名称" becomes the display name, "命令" the request path and "负载" the body
     * template. A missing key throws JSONException, which zip passes on as an error, so no command
     * runs.
     */
    private Cmd[] genCmds(Env env, JSONObject jsonObject) throws JSONException {
        JSONArray cmdsJson = jsonObject.getJSONArray("命令集");
        int len = cmdsJson.length();
        Cmd[] cmds = new Cmd[len];
        for (int i = 0; i < len; ++i) {
            JSONObject cmdJson = cmdsJson.getJSONObject(i);
            cmds[i] = new Cmd(env, cmdJson.getString("名称"), cmdJson.getString("命令"), cmdJson.getString("负载"));
        }
        return cmds;
    }

    // Takes the first environment of the DescribeEnvs result and its first database, storage and function entries
    private Env parseEnv(String strBody) throws JSONException {
        // An empty EnvList, or an empty Databases, Storages or Functions array, makes
        // getJSONObject(0) throw and ends the run before any command.
        JSONObject envObj = new JSONObject(strBody)
                .getJSONObject("result")
                .getJSONArray("EnvList")
                .getJSONObject(0);
        String envId = envObj.getString("EnvId");

        JSONObject databaseObj = envObj.getJSONArray("Databases").getJSONObject(0);
        String dbInstanceId = databaseObj.getString("InstanceId");
        String dbRegion = databaseObj.getString("Region");
        JSONObject stObj = envObj.getJSONArray("Storages").getJSONObject(0);

        String stBucket = stObj.getString("Bucket");
        String stRegion = stObj.getString("Region");

        JSONObject fuObj = envObj.getJSONArray("Functions").getJSONObject(0);
        String fuRegion = fuObj.getString("Region");

        Env env = new Env();
        env.envId = envId;
        env.dbInstanceId = dbInstanceId;
        env.dbRegion = dbRegion;
        env.stBucket = stBucket;
        env.stRegion = stRegion;
        env.fuRegion = fuRegion;

        return env;
    }

    private Observable<ResponseBody> describeEnvs(String envId) {
        // The envId from the page URL is formatted into a fixed request body whose region is set
        // in the text.
        return this.run("qcloud-weida/v1/capi?i=tcb/DescribeEnvs",
                String.format("{\"raw\":true,\"actionParam\":{\"EnvId\":\"%s\"},\"signVersion\":\"v3\",\"serviceType\":\"tcb\",\"actionName\":\"DescribeEnvs\",\"region\":\"ap-shanghai\"}", envId));
    }

    private Observable<Cmd> runCmd(Cmd cmd) {
        // The response body is dropped and the Cmd is emitted again, so each successful command
        // produces one item for the subscriber.
        return this.run(cmd.url, cmd.cmd).flatMap(resp -> Observable.fromArray(cmd));
    }

    private Observable<ResponseBody> run(String url, String param) {
        // The page URL is passed again so its current cookies go with this request; the path is
        // resolved against the fixed base URL.
        return AppApiClient.getClient(mWebUrl)
                .create(AppBackendService.class)
                .postRequestBody(url, RequestBody.create(
                        MediaType.parse("application/json; Accept: application/json"), param));
    }
}
