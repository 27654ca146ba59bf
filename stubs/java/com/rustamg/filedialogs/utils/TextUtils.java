/*
 * Stand-in for com.rustamg:file-dialogs, which no registry here serves.
 */
package com.rustamg.filedialogs.utils;

public class TextUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
