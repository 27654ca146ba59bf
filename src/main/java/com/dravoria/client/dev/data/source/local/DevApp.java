/*
 * Plain record for one registered app, written to and read from apps.json by Gson using these
 * field names.
 */
package com.dravoria.client.dev.data.source.local;

public final class DevApp {
    public String name;
    public String serverGitPath;
    public String localPath;

    /**
     * Has a default constructor, so Gson keeps this false for entries whose JSON lacks the field.
     */
    public boolean cloned = false;
}
