/*
 * Holds string constants: a SharedPreferences file name and two key names.
 */
package com.dravoria.client;

public class Constant {
    public static final String KEY_DEV_SERVER = "connect_dev_server";

    public static final String SHARED_PREFERENCES_DEV_SETTINGS = "dev_settings";

    public static final String
            KEY_NATIVE_LIBRARY_DIR = "native_library_dir";
}
