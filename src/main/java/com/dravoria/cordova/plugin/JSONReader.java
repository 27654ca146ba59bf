/*
 * Returns the int stored under a key of a JSON object, or the given default when the key is absent
 * or its value can't be read as an int.
 */
package com.dravoria.cordova.plugin;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONReader {
    public static int getInt(JSONObject o, String key, int def) {
        if (o.has(key)) {
            try {
                return o.getInt(key);
            } catch (JSONException e) {
                // return default
            }
        }
        return def;
    }
}
