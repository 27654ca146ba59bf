package com.dravoria.client.utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Locale;

public class StringUtils {

    /**
     * 75 gives "1:15" and 3675 gives "1:01:15": hours only when there are any.
     */
    public static String convertSecondsToHMmSs(int seconds) {
        int s = seconds % 60;
        int m = (seconds / 60) % 60;
        int h = seconds / 3600;
        if (h > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.ROOT, "%d:%02d", m, s);
    }

    /**
     * Parses a JSON array of strings such as ["a","b"]; text that is no JSON array gives an empty
     * array.
     */
    public static String[] jsonStringArrayToStringArray(String jsonStringArray) {
        try {
            JSONArray array = new JSONArray(jsonStringArray);
            String[] result = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                result[i] = array.getString(i);
            }
            return result;
        } catch (JSONException e) {
            return new String[0];
        }
    }
}
