/*
 * Stand-in for com.rustamg:file-dialogs, which no registry here serves: names a file to save in
 * the folder shown, the default name filled in; a tap on a file takes its name.
 */
package com.rustamg.filedialogs;

import android.view.View;
import android.widget.EditText;

import com.rustamg.filedialogs.utils.TextUtils;

import java.io.File;

public class SaveFileDialog extends FileDialog {

    private String mDefaultFileName;
    private EditText mFileName;

    public void setDefaultFileName(String fileName) {
        mDefaultFileName = fileName;
    }

    @Override
    protected View createFooter() {
        mFileName = new EditText(requireContext());
        mFileName.setSingleLine(true);
        mFileName.setText(mDefaultFileName);
        return mFileName;
    }

    @Override
    protected void onFileClicked(File file) {
        mFileName.setText(file.getName());
    }

    @Override
    protected String positiveText() {
        return getString(android.R.string.ok);
    }

    /**
     * An empty name keeps the dialog open.
     */
    @Override
    protected void onPositive() {
        String name = mFileName.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            select(new File(mCurrentDir, name));
        }
    }
}
