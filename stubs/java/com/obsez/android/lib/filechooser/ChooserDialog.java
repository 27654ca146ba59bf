/*
 * Stand-in for com.obsez.android.lib.filechooser, which no registry here serves: a dialog that
 * lists the folders (and, unless the filter says folders only, the files) of a folder under a root,
 * lets the user go into a folder and back, and hands the chosen path to the chosen listener.
 * Only the members the app calls.
 */
package com.obsez.android.lib.filechooser;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooserDialog {

    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    public interface OnBackPressedListener {
        void onBackPressed(ChooserDialog dialog);
    }

    private final Context mContext;
    private final int mStyle;
    private File mRootDir = new File("/");
    private File mCurrentDir;
    private boolean mDirOnly;
    private boolean mAllowHidden;
    private boolean mDisplayPath;
    private String mTitle = "";
    private String mOk = "OK";
    private String mCancel = "Cancel";
    private Result mChosenListener;
    private OnBackPressedListener mOnBackPressedListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private DialogInterface.OnClickListener mNegativeListener;

    private AlertDialog mDialog;
    private ArrayAdapter<String> mAdapter;
    private final List<File> mEntries = new ArrayList<>();

    public ChooserDialog(Context context, int style) {
        mContext = context;
        mStyle = style;
    }

    public ChooserDialog displayPath(boolean displayPath) {
        mDisplayPath = displayPath;
        return this;
    }

    /**
     * The app asks for its permissions itself; nothing to do here.
     */
    public ChooserDialog checkPermission(boolean checkPermission) {
        return this;
    }

    /**
     * The flag is ignored in this stub, so no options menu appears; in the library, enabling it
     * adds a menu for actions such as creating a new folder.
     */
    public ChooserDialog enableOptions(boolean enableOptions) {
        return this;
    }

    /**
     * Also ignored here, whereas the library uses this flag to turn on D-pad navigation of the
     * list.
     */
    public ChooserDialog enableDpad(boolean enableDpad) {
        return this;
    }

    public ChooserDialog setRootDir(File rootDir) {
        mRootDir = rootDir;
        return this;
    }

    public ChooserDialog withStartFile(String startFile) {
        mCurrentDir = new File(startFile);
        return this;
    }

    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden) {
        mDirOnly = dirOnly;
        mAllowHidden = allowHidden;
        return this;
    }

    public ChooserDialog withStringResources(String title, String ok, String cancel) {
        mTitle = title;
        mOk = ok;
        mCancel = cancel;
        return this;
    }

    public ChooserDialog withOnBackPressedListener(OnBackPressedListener listener) {
        mOnBackPressedListener = listener;
        return this;
    }

    public ChooserDialog withChosenListener(Result listener) {
        mChosenListener = listener;
        return this;
    }

    public ChooserDialog withOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public ChooserDialog withOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
        return this;
    }

    public ChooserDialog withNegativeButtonListener(DialogInterface.OnClickListener listener) {
        mNegativeListener = listener;
        return this;
    }

    public ChooserDialog show() {
        if (mCurrentDir == null || !mCurrentDir.isDirectory() || !isUnderRoot(mCurrentDir)) {
            mCurrentDir = mRootDir;
        }
        ListView listView = new ListView(mContext);
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            File entry = mEntries.get(position);
            if (entry.isDirectory()) {
                mCurrentDir = entry;
                refresh();
            } else {
                choose(entry);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, mStyle)
                .setTitle(mTitle)
                .setView(listView)
                .setNegativeButton(mCancel, mNegativeListener)
                .setOnCancelListener(mOnCancelListener)
                .setOnDismissListener(mOnDismissListener)
                .setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode != KeyEvent.KEYCODE_BACK || mOnBackPressedListener == null) {
                        return false;
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        mOnBackPressedListener.onBackPressed(this);
                    }
                    return true;
                });
        if (mDirOnly) {
            builder.setPositiveButton(mOk, (dialog, which) -> choose(mCurrentDir));
        }
        mDialog = builder.show();
        refresh();
        return this;
    }

    /**
     * Up one folder; at the root it cancels the dialog.
     */
    public void goBack() {
        if (mCurrentDir.equals(mRootDir) || mCurrentDir.getParentFile() == null) {
            mDialog.cancel();
            return;
        }
        mCurrentDir = mCurrentDir.getParentFile();
        refresh();
    }

    private void choose(File file) {
        mDialog.dismiss();
        if (mChosenListener != null) {
            mChosenListener.onChoosePath(file.getAbsolutePath(), file);
        }
    }

    private boolean isUnderRoot(File file) {
        return file.getAbsolutePath().startsWith(mRootDir.getAbsolutePath());
    }

    private void refresh() {
        mEntries.clear();
        mAdapter.clear();
        if (!mCurrentDir.equals(mRootDir) && mCurrentDir.getParentFile() != null) {
            mEntries.add(mCurrentDir.getParentFile());
            mAdapter.add("..");
        }
        File[] files = mCurrentDir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if ((!mAllowHidden && f.isHidden()) || (mDirOnly && !f.isDirectory())) {
                    continue;
                }
                mEntries.add(f);
                mAdapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            }
        }
        mDialog.setTitle(mDisplayPath ? mTitle + "\n" + mCurrentDir.getAbsolutePath() : mTitle);
    }
}
