/*
 * Stand-in for the device's media provider (MediaStore), which Robolectric doesn't have: inserting
 * a row with RELATIVE_PATH and DISPLAY_NAME makes that folder ("resource/folder") or file under
 * the external storage root, opening the returned uri writes the file, and delete removes it. The
 * test host registers it under the "media" authority.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private final List<File> files = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        File folder = new File(Environment.getExternalStorageDirectory(),
                values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        File file = new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        try {
            if ("resource/folder".equals(values.getAsString(MediaStore.MediaColumns.MIME_TYPE))) {
                if (!file.mkdirs()) {
                    return null;
                }
            } else if (!(folder.isDirectory() || folder.mkdirs()) || !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        files.add(file);
        return ContentUris.withAppendedId(uri, files.size() - 1);
    }

    private synchronized File file(Uri uri) {
        return files.get((int) ContentUris.parseId(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
