/*
 * Stores string values by key in a private SharedPreferences file and reads them back by key,
 * returning null when a key is absent.
 */
package com.dravoria.client.sph;

import android.content.Context;
import android.content.SharedPreferences;

public class SphUploadData {

    private static final String FILE_NAME = "shp_cover";
    /**
     * Cached after the first call and shared by all callers, so only the first context passed in
     * is used to open the file.
     */
    private static SharedPreferences sp;

    private static SharedPreferences getSp(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    public static void setCoverCloudUrl(Context context, String key, String value) {
        SharedPreferences sharedPreferences = getSp(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the caller blocks until the value is saved.
        editor.commit();
    }

    public static String getCoverCloudUrl(Context context, String key) {
        SharedPreferences sharedPreferences = getSp(context);
        return sharedPreferences.getString(key, null);
    }
}
