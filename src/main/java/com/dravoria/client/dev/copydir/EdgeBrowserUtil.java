/*
 * Opens a link, or the browser itself, by Edge's package name. When the package can't handle the
 * request it falls back to Edge's store listing. The store listing first tries the market: scheme
 * and then the https store address.
 */
package com.dravoria.client.dev.copydir;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens pages in Microsoft Edge, or leads to its store page where Edge isn't installed.
 */
public class EdgeBrowserUtil {
    public static final String EDGE_PACKAGE = "com.microsoft.emmx";

    public static void openWithEdge(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Tying the intent to Edge's package makes startActivity throw ActivityNotFoundException
        // when Edge is absent, and that exception is the cue to open the store.
        intent.setPackage(EDGE_PACKAGE);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openEdgeStorePage(context);
        }
    }

    public static void openOrDownloadEdge(Context context) {
        // A null launch intent means no launchable Edge is installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(EDGE_PACKAGE);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            openEdgeStorePage(context);
        }
    }

    private static void openEdgeStorePage(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + EDGE_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            // Used when no app handles the market: scheme, so a browser can open the store page
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + EDGE_PACKAGE)));
        }
    }
}
