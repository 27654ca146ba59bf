/*
 * Holds a permission request code and a database name shared app-wide.
 */
package com.dravoria.client.dev.utilities;

/**
 * App-wide constants.
 */

public final class Constants {

    public static final int PERMISSIONS_REQUEST_STORAGE = 1;

    public static final String DATABASE_NAME = "dev-app-db";
}
