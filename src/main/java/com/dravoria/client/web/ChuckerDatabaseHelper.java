package com.dravoria.client.web;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

/**
 * Empties the capture that Chucker keeps in chucker.db.
 */
public class ChuckerDatabaseHelper {
    private static final String TAG = "ChuckerDatabaseHelper";

    /**
     * Deletes every captured transaction. Without a database there is nothing to clear.
     */
    public static void clearChuckerDatabase(Context context) {
        File dbFile = context.getDatabasePath("chucker.db");
        if (!dbFile.exists()) {
            return;
        }
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            database.delete("transactions", null, null);
        } catch (Exception e) {
            Log.e(TAG, "Failed to clear the Chucker database", e);
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }
}
