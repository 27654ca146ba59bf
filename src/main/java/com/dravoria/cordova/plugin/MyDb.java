/*
 * Runs SQL against SQLite databases named by the JavaScript caller. Each call opens a fresh
 * database through DBHelper and closes it in a finally block. handleGet returns the first row as
 * one JSON object and handleAll returns every row as an array; each row maps column names to
 * string values, with any _id column left out. handleExec runs a script split on semicolons, and
 * handleUpdateItems replaces key/value rows of ItemTable inside one transaction. Each call reports
 * a single success or a generic error through its callback.
 */
package com.dravoria.cordova.plugin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDb {
    /**
     * Builds one JSON object from the cursor's current row. Every value is read with getString, so
     * numeric columns come back as text.
     */
    private static JSONObject cursorToObject(Cursor cursor) {
        JSONObject entry = new JSONObject();
        int cc = cursor.getColumnCount();
        for (int i = 0; i < cc; i++) {
            String cname = cursor.getColumnName(i);
            if (TextUtils.equals("_id", cname)) {
                continue;
            }
            String cvalue = cursor.getString(i);

            try {
                entry.put(cname, cvalue);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return entry;
    }

    public static void handleGet(
            CordovaInterface cordova, final JSONArray args, final CallbackContext callbackContext) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {

            String path = args.getString(0);
            String sql = args.getString(1);

            db = new DBHelper(
                    cordova.getContext(), path, 1
            ).getWritableDatabase();

            c = db.rawQuery(sql, null);
            JSONObject entry = null;
            // moveToFirst is false on an empty result, so an empty result gives a success with no
            // payload rather than an empty object.
            if (c != null && c.moveToFirst()) {
                entry = cursorToObject(c);
            }
            if (entry != null) {
                callbackContext.success(entry);
            } else {
                callbackContext.success();
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Every exception, SQL errors included, produces this same message.
            callbackContext.error("Wrong Args");

        } finally {
            // The cursor is closed before the database it reads from.
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }


    }

    public static void handleExec(
            CordovaInterface cordova, final JSONArray args, final CallbackContext callbackContext) {
        SQLiteDatabase db = null;
        try {

            String path = args.getString(0);
            // Names starting with :memory: have no file, so no folder is made for them.
            if (!path.startsWith(":memory:")) {
                File f = new File(path);
                File parent = f.getParentFile();
                // A plain name has no folder: the database then goes to the app's databases.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
            }
            String sql = args.getString(1);

            db = new DBHelper(
                    cordova.getContext(), path, 1
            ).getWritableDatabase();
            // execSQL runs one statement at a time, so the script is split into statements first.
            // For example, "CREATE TABLE t(a);INSERT INTO t VALUES(1);" becomes two calls, because
            // split drops the empty trailing piece. The statements are not wrapped in a
            // transaction, so any that ran before a failing one stay applied.
            String[] sqlArr = sql.split(";");
            for (int i = 0, len = sqlArr.length; i < len; i++) {
                db.execSQL(sqlArr[i]);
            }


            callbackContext.success();

        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error("Wrong Args");

        } finally {

            if (db != null) {
                db.close();
            }
        }


    }

    public static void handleAll(
            CordovaInterface cordova, final JSONArray args, final CallbackContext callbackContext) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {

            String path = args.getString(0);
            String sql = args.getString(1);

            db = new DBHelper(
                    cordova.getContext(), path, 1
            ).getWritableDatabase();
            c = db.rawQuery(sql, null);
            JSONArray entries = new JSONArray();
            // An empty result still succeeds, with an empty array.
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        JSONObject obj = cursorToObject(c);
                        entries.put(obj);
                    } while (c.moveToNext());
                }
            }
            callbackContext.success(entries);

        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error("Wrong Args");

        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }


    }

    public static void handleUpdateItems(
            CordovaInterface cordova, final JSONArray args, final CallbackContext callbackContext) {

        SQLiteDatabase db = null;
        try {
            String path = args.getString(0);
            JSONObject obj = args.getJSONObject(1);

            String deleteSQL = "DELETE FROM ItemTable WHERE key=?";
            String insertSQL = "INSERT INTO ItemTable (key,value)VALUES(?,?)";

            db = new DBHelper(
                    cordova.getContext(), path, 1
            ).getWritableDatabase();
            // All deletes run before any insert within one transaction. A key that appears in both
            // lists therefore ends up holding its new value, and a failure at any point undoes
            // every change.
            db.beginTransaction();

            // delete
            SQLiteStatement deleteSt = null;
            if (obj.has("delete")) {
                JSONArray ar = obj.getJSONArray("delete");
                deleteSt = db.compileStatement(deleteSQL);
                int sz = ar.length();
                for (int i = 0; i < sz; i++) {
                    String key = ar.getString(i);
                    // The compiled statement is reused, and its single parameter is rebound for
                    // each key.
                    deleteSt.bindString(1, key);

                    deleteSt.executeUpdateDelete();

                }
            }

            // insert
            if (obj.has("insert")) {
                JSONArray ar = obj.getJSONArray("insert");
                SQLiteStatement insertSt = db.compileStatement(insertSQL);
                int len = ar.length();
                for (int i = 0; i < len; i++) {
                    // Each insert entry is a two-element array, key then value, for example
                    // ["theme","dark"].
                    JSONArray ob = ar.getJSONArray(i);
                    String key = ob.getString(0);
                    String val = ob.getString(1);

                    insertSt.bindString(1, key);
                    insertSt.bindString(2, val);

                    insertSt.executeInsert();
                }
            }

            // Marking success before endTransaction is what commits the changes; without it,
            // ending the transaction rolls them back.
            db.setTransactionSuccessful();
            db.endTransaction();

            callbackContext.success();

        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error("Wrong Args");

        } finally {
            if (db != null) {
                // An error in the middle leaves the transaction open; ending it rolls it back.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            }
        }
    }

}
