/*
 * Provides two small bridge calls: one opens a URL in the app's preview activity as a new task,
 * and the other resolves a path to its canonical form. The open call reports success even when its
 * argument can't be read.
 */
package com.dravoria.cordova.plugin;

import android.content.Intent;
import android.net.Uri;

import com.dravoria.client.dev.ui.AppPreviewActivity;

import java.io.File;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;

public class UrlHandler {
    public static void handleUrlOpen(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
        try {

            String url = args.getString(0);
            Intent intent = new Intent(cordova.getContext(), AppPreviewActivity.class);
            // Starting an activity from a Context that may not be an Activity requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));

            cordova.getContext().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackContext.success();
    }

    public static void handleReadlink(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
        try {
            String url = args.getString(0);
            File fp = new File(url);
            // The canonical path resolves symlinks and . and .. segments; for example, /a/./b/../c
            // gives /a/c when nothing on the path is a link.
            String canonicalPath = fp.getCanonicalPath();
            callbackContext.success(
                    canonicalPath
            );
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        callbackContext.error("Wrong");
    }
}
