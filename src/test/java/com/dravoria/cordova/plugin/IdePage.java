package com.dravoria.cordova.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dravoria.client.dev.ui.AppDevActivity;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.ExposedJsApi;
import org.json.JSONArray;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IDE page's side of Cordova's bridge, as cordova.js does it in polling mode: takes the bridge
 * secret with the gap_init prompt, calls plugin actions through the exposed _cordovaNative API
 * (service, action, callback id, JSON arguments) and reads what reaches each callback.
 */
public class IdePage {
    public final AppDevActivity activity;
    private final ActivityController<AppDevActivity> controller;
    private WebView webView;
    private ExposedJsApi api;
    private String secret;
    private int callbacks;
    private final Map<String, List<Object>> received = new HashMap<>();

    public IdePage(Intent intent) {
        controller = Robolectric.buildActivity(AppDevActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Closes the IDE, which ends the processes its plugin started. */
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Cordova makes its WebView when the IDE first loads its page. */
    public WebView webView() {
        if (webView == null) {
            webView = findWebView(activity.getWindow().getDecorView());
            api = (ExposedJsApi) shadowOf(webView).getJavascriptInterface("_cordovaNative");
            CordovaWebView appView = ReflectionHelpers.getField(activity, "appView");
            CordovaBridge bridge = ReflectionHelpers.getField(appView.getEngine(), "bridge");
            secret = bridge.promptOnJsPrompt("https://localhost/", "", "gap_init:0");
        }
        return webView;
    }

    public static IdePage openFolder(String folder) {
        return new IdePage(new Intent(RuntimeEnvironment.getApplication(), AppDevActivity.class)
                .putExtra("localPath", folder));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls NativeFile's action; the result is its callback id. */
    public String exec(String action, Object... args) throws Exception {
        webView();
        String callbackId = "NativeFile" + ++callbacks;
        // Like cordova.js, takes the messages that come back with the call.
        decodeAll(api.exec(Integer.parseInt(secret), "NativeFile", action, callbackId, new JSONArray(args).toString()));
        return callbackId;
    }

    /**
     * Every payload that has reached the callback so far: a String, Number, Boolean, JSONObject
     * or JSONArray, or null for an empty result.
     */
    public List<Object> results(String callbackId) throws Exception {
        webView();
        String messages;
        while ((messages = api.retrieveJsMessages(Integer.parseInt(secret), false)) != null && !messages.isEmpty()) {
            decodeAll(messages);
        }
        return received.getOrDefault(callbackId, new ArrayList<>());
    }

    /** Messages come as "length message" one after another. */
    private void decodeAll(String messages) throws Exception {
        int at = 0;
        while (messages != null && at < messages.length()) {
            int space = messages.indexOf(' ', at);
            int length = Integer.parseInt(messages.substring(at, space));
            decode(messages.substring(space + 1, space + 1 + length));
            at = space + 1 + length;
        }
    }

    /** One plugin result: S|F, keep-callback flag, status, callback id, then the typed payload. */
    private void decode(String message) throws Exception {
        if (message.charAt(0) != 'S' && message.charAt(0) != 'F') {
            return;
        }
        int idStart = message.indexOf(' ') + 1;
        int idEnd = message.indexOf(' ', idStart);
        String payload = message.substring(idEnd + 1);
        Object value;
        switch (payload.isEmpty() ? 'N' : payload.charAt(0)) {
            case 's':
                value = payload.substring(1);
                break;
            case 'n':
                value = Double.valueOf(payload.substring(1));
                break;
            case 't':
            case 'f':
                value = payload.charAt(0) == 't';
                break;
            case 'N':
                value = null;
                break;
            default:
                value = new JSONTokener(payload).nextValue();
        }
        received.computeIfAbsent(message.substring(idStart, idEnd), k -> new ArrayList<>()).add(value);
    }
}
