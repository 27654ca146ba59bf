/*
 * Stand-in for com.rustamg:file-dialogs, which no registry here serves: the base of the open and
 * save dialogs. It lists the folder given as "start_directory" (never above "root_directory"),
 * goes into folders and back, and hands the picked File to the selected listener.
 */
package com.rustamg.filedialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FileDialog extends DialogFragment {

    public interface OnFileSelectedListener {
        void onFileSelected(FileDialog dialog, File file);
    }

    private OnFileSelectedListener mListener;
    private File mRootDir;
    protected File mCurrentDir;
    private AlertDialog mDialog;
    private ArrayAdapter<String> mAdapter;
    private final List<File> mEntries = new ArrayList<>();

    public void setSelectedListener(OnFileSelectedListener listener) {
        mListener = listener;
    }

    /** Extra content under the list: the save dialog's name field. */
    @Nullable
    protected View createFooter() {
        return null;
    }

    /** A tap on a file of the list. */
    protected abstract void onFileClicked(File file);

    /** The positive button's text, or null for none. */
    @Nullable
    protected abstract String positiveText();

    protected void onPositive() {
    }

    protected final void select(File file) {
        if (mListener != null) {
            mListener.onFileSelected(this, file);
        }
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        mRootDir = (File) args.getSerializable("root_directory");
        mCurrentDir = (File) args.getSerializable("start_directory");
        if (mCurrentDir == null || !mCurrentDir.isDirectory()) {
            mCurrentDir = mRootDir;
        }

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(requireContext());
        mAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            File entry = mEntries.get(position);
            if (entry.isDirectory()) {
                mCurrentDir = entry;
                refresh();
            } else {
                onFileClicked(entry);
            }
        });
        content.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        View footer = createFooter();
        if (footer != null) {
            content.addView(footer);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(mCurrentDir.getAbsolutePath())
                .setView(content)
                // A cancel, not only a dismiss, so that it reaches onCancel.
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());
        if (positiveText() != null) {
            builder.setPositiveButton(positiveText(), null);
        }
        mDialog = builder.create();
        mDialog.setOnShowListener(dialog -> {
            refresh();
            if (positiveText() != null) {
                // Set here so that the dialog stays open while the input is refused.
                mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onPositive());
            }
        });
        return mDialog;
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
                mEntries.add(f);
                mAdapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            }
        }
        mDialog.setTitle(mCurrentDir.getAbsolutePath());
    }
}
