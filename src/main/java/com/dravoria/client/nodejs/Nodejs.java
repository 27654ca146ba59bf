/*
 * Loads native-lib and then node when the class is first initialized, and declares three native
 * methods.
 */
package com.dravoria.client.nodejs;

public class Nodejs {
    static {
        System.loadLibrary("native-lib");
        System.loadLibrary("node");
    };
    public native Integer startNodeWithArguments(String[] arguments);
    public native Integer chdir(String path);
    public native Integer setenv(String key, String value, int isOverwrite);
}
