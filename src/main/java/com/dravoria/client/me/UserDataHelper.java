/*
 * Reads the user's name and email from the WebView cookies of the Config dev host, and clears the
 * cookies on logout.
 */
package com.dravoria.client.me;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.dravoria.client.Config;

import java.net.HttpCookie;
import java.util.List;

public class UserDataHelper {
    public static UserData getUserData() {
        // Both fields start as "", so callers can test TextUtils.isEmpty without a null check, and
        // a missing cookie leaves its field empty.
        UserData data = new UserData();
        data.name = "";
        data.email = "";

        String cookie = CookieManager.getInstance().getCookie(Config.getInstance().devHostUrl);
        if(cookie != null) {
            String cookies[] = cookie.split(";");
            for(String c : cookies) {
                // The cookie header is split on ';' and each trimmed piece is parsed on its own.
                // Values are percent-decoded, so "name=a%20b" yields "a b", and a later cookie
                // with the same name overwrites an earlier one.
                List<HttpCookie> cookiesP = HttpCookie.parse(c.trim());
                for(HttpCookie p : cookiesP) {
                    if(p.getName().equals("name")) {
                        data.name = Uri.decode(p.getValue());
                    } else if(p.getName().equals("email")) {
                        data.email = Uri.decode(p.getValue());
                    }
                }
            }
        }

        return data;
    }

    public static void clearUserData() {
        // This removes every cookie in the WebView store, not only the dev host's, and the
        // callback ignores the result.
        android.webkit.CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {

            }
        });


    }
}
