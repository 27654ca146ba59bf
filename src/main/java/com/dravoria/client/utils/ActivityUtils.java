package com.dravoria.client.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravoria.client.web.WebActivity;

/**
 * Starts the app's own screens.
 */
public class ActivityUtils {

    public static void startWebActivity(Context context, String url) {
        startWebActivity(context, Uri.parse(url));
    }

    /**
     * WebActivity loads the intent's data as its page.
     */
    public static void startWebActivity(Context context, Uri uri) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
