/*
 * Runs a shutdown handshake with the JavaScript side over one registration callback that is kept
 * open. shutdown sends 0 on that channel and stores the Java callback. The page then either
 * cancels, which drops the callback, or calls handleShutdown, which runs the callback and clears
 * it. handleOkShutdown sends 1 on the same channel. If nothing has registered, shutdown stores
 * nothing.
 */
package com.dravoria.cordova.plugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class Lifecycle {
    static Lifecycle.ICallback gCallback;
    private static CallbackContext regContext;

    public static void clearShutdown() {
        gCallback = null;
    }

    public static void shutdown(ICallback callback) {
        if (regContext != null) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, 0);
            // Keeping the callback open lets later messages, such as the 1 from handleOkShutdown,
            // reuse the same channel.
            pluginResult.setKeepCallback(true);
            regContext.sendPluginResult(pluginResult);
            gCallback = callback;
        }
    }

    public static void handleRegister(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
        // Only the latest registration is kept; a new one replaces the earlier context.
        regContext = callbackContext;
    }

    public static void handleCancelShutdown(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
        callbackContext.success();
        gCallback = null;
    }

    public static void handleOkShutdown(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
        callbackContext.success();
        if (regContext != null) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, 1);
            pluginResult.setKeepCallback(true);
            regContext.sendPluginResult(pluginResult);
        }
    }

    public static void handleShutdown(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
        callbackContext.success();
        if (gCallback != null) {
            gCallback.shutdown();
        }
        gCallback = null;
    }

    public interface ICallback {
        void shutdown();
    }

}
