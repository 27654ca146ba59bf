/*
 * Starts and drives shell sessions for the JavaScript side, and relays hardware key events to it.
 * Spawn builds a TermSettings, creates a JtuShellTermSession and stores it by process id. That id
 * is the handle the page passes to kill, resize and write. The spawn callback stays open to carry
 * the pid, each stdout chunk and the exit message, and the exit message closes it. A separate
 * callback, kept from handleInitHooker, receives key down and up events. Holding volume-down sets
 * the shared Ctrl flag that sessions read when they map typed text.
 */
package com.dravoria.cordova.plugin;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import jackpal.androidterm.ShellTermSession;
import jackpal.androidterm.util.TermSettings;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pty {
    /**
     * JtuShellTermSession reads this flag as the Ctrl state when it maps text sent to a session.
     */
    public static boolean gCtrlPressed = false;
    /**
     * Keyed by the process id that spawn returns to the page.
     */
    private static Map<Integer, JtuShellTermSession> sessions = new HashMap<>();

    public static void handleSpawn(
            CordovaInterface cordova, final JSONArray args, final CallbackContext callbackContext) {

        try {
            String cmd = args.getString(0);
            JSONArray arguments = args.getJSONArray(1);
            JSONObject opts = args.getJSONObject(2);

            // cwd is required: a missing key throws, and the caller gets the error message. cols
            // and rows fall back to 80 by 24.
            String cwd = opts.getString("cwd");

            int cols = JSONReader.getInt(opts, "cols", 80);
            int rows = JSONReader.getInt(opts, "rows", 24);

            AppCompatActivity ctx = cordova.getActivity();

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            TermSettings settings = new TermSettings(ctx, ctx.getResources(), prefs);

            String initCmd = "";

            // With arguments, the command becomes one shell line with each argument quoted; for
            // example, ls with ["-l","a b"] gives ls "-l" "a b". With no arguments, an initial
            // command sets PS1 instead.
            if (arguments.length() > 0) {
                for (int i = 0; i < arguments.length(); i++) {
                    String arg = arguments.getString(i);
                    cmd = cmd + " " + quoteArg(arg);
                }
            } else {
                initCmd = "export PS1='${HOSTNAME}:${PWD/*\\//}$ '";
            }

            settings.setShell(cmd);
            settings.setCwd(cwd);
            JtuShellTermSession session = new JtuShellTermSession(settings, initCmd);
            session.updateSize(cols, rows);

            // Each output chunk arrives on the page as {stdout: text}; keeping the callback open
            // lets the next chunk use it.
            session.setOutputHandler((data) -> {
                JSONObject jo = new JSONObject();

                try {
                    jo.put("stdout", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jo);
                pluginResult.setKeepCallback(true);
                callbackContext.sendPluginResult(pluginResult);
            });

            session.setExitHandler((code) -> {
                JSONObject jo = new JSONObject();

                try {
                    // exit is sent as the string "1". Setting keepCallback to false makes this the
                    // last message on the spawn callback.
                    jo.put("exit", "1");
                    jo.put("exitCode", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jo);
                pluginResult.setKeepCallback(false);
                callbackContext.sendPluginResult(pluginResult);
            });

            // The process id doubles as the session key, and the page receives it as {pid: id}.
            int id = session.getProcId();
            sessions.put(id, session);

            JSONObject oj = new JSONObject();
            try {
                oj.put("pid", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, oj);
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("Wrong args");
        }
    }

    /**
     * Wraps an argument in double quotes and backslash-escapes backslash, double quote, dollar and
     * backtick, so the shell receives it as one word with no expansion; for example, a$b becomes
     * "a\$b".
     */
    private static String quoteArg(String arg) {
        StringBuilder sb = new StringBuilder(arg.length() + 2);
        sb.append('"');
        for (int i = 0; i < arg.length(); i++) {
            char c = arg.charAt(i);
            if (c == '\\' || c == '"' || c == '$' || c == '`') {
                sb.append('\\');
            }
            sb.append(c);
        }
        sb.append('"');
        return sb.toString();
    }

    public static void handleKill(
            CordovaInterface cordova, final JSONArray args, final CallbackContext callbackContext) {
        try {
            int id = args.getInt(0);
            ShellTermSession session = sessions.get(id);
            // A session that has already stopped is left as it is, and success is reported either
            // way.
            if (session.isRunning()) {
                session.finish();
            }
            callbackContext.success();
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("Args error");
        }
    }

    public static void handleResize(
            CordovaInterface cordova, final JSONArray args, final CallbackContext callbackContext) {
        try {
            int id = args.getInt(0);
            int cols = args.getInt(1);
            int rows = args.getInt(2);
            sessions.get(id).updateSize(cols, rows);
            callbackContext.success();
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("Args error");
        }
    }

    public static void handleWrite(
            CordovaInterface cordova, final JSONArray args, final CallbackContext callbackContext) {
        try {
            int id = args.getInt(0);
            String data = args.getString(1);
            // The text goes through sendText, so control-character mapping and the Ctrl flag
            // apply, rather than a raw write.
            sessions.get(id).sendText(data);
            callbackContext.success();
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("Args error");
        }
    }

    private static CallbackContext gCallbackContext;

    public static void handleInitHooker(CordovaInterface cordova,
                                        final JSONArray args, final CallbackContext callbackContext) {
        // Only one key-event listener is kept; a new registration replaces the old one.
        gCallbackContext = callbackContext;
    }

    public static void onKeyDown(int keyCode, KeyEvent event) {
        // volume down acts as the Ctrl key
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            gCtrlPressed = true;
        }
        if (gCallbackContext != null) {
            JSONObject jo = new JSONObject(); //添加回调对象，将数据返回给js层
            try {
                jo.put("key", keyCode);
                jo.put("event", "down");
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jo);
                pluginResult.setKeepCallback(true); //非常重要
                gCallbackContext.sendPluginResult(pluginResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onKeyUp(int keyCode, KeyEvent event) {
        // Releasing volume-down clears the Ctrl flag; other keys are only reported.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            gCtrlPressed = false;
        }
        if (gCallbackContext != null) {
            JSONObject jo = new JSONObject(); //添加回调对象，将数据返回给js层
            try {
                jo.put("key", keyCode);
                jo.put("event", "up");
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jo);
                pluginResult.setKeepCallback(true); //非常重要
                gCallbackContext.sendPluginResult(pluginResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * success without keepCallback closes the key-event callback on the page. Resetting the flag
     * keeps a held Ctrl from carrying over.
     */
    public static void onDestroy() {
        if (gCallbackContext != null) {
            gCallbackContext.success();
        }
        gCtrlPressed = false;
        gCallbackContext = null;
    }
}
