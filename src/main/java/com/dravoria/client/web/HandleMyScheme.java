/*
 * Decides how a WebView navigation is handled, based on its URI scheme. true means the app took
 * the URI, and false lets the WebView load it. jtu URIs with host open or share are sent as a VIEW
 * intent to one fixed package, while http and https go back to the WebView.
 */
package com.dravoria.client.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;

public class HandleMyScheme {
    public static boolean handleScheme(WebResourceRequest req, Context context) {

        Uri uri = req.getUrl();
        String scheme = uri.getScheme();
        if("jtu".equals(scheme)){
            String host = uri.getHost();
            if("open".equals(host)|| "share".equals(host)){

                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                intent.setPackage("cn.net.jtu.client");
                context.startActivity(intent);
            }
            // Any jtu URI is consumed here, even one whose host launches nothing.
            return true;
        }else if("http".equals(scheme) || "https".equals(scheme)){

            return  false;
        }
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector keeps the intent implicit, so the system picks
            // an app. If no app can open it, the error is ignored and true is still returned.
            intent.setComponent(null);
            intent.setSelector(null);
            context.startActivity(intent);

        }catch (Exception e){
            // 没有可处理该 scheme 的应用时忽略
        }

        return true;


    }

    /**
     * Acts only on jtu open or share URIs; anything else, including other jtu hosts, returns
     * false.
     */
    public static boolean handleScheme(String req, Context context) {

        Uri uri = Uri.parse(req);
        String scheme = uri.getScheme();
        if("jtu".equals(scheme)){
            String host = uri.getHost();
            if("open".equals(host)|| "share".equals(host)){

                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                intent.setPackage("cn.net.jtu.client");
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }
}
