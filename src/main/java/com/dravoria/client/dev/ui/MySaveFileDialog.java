/*
 * Save-file dialog that forwards cancel and dismiss events to an optional callback after the base
 * dialog has handled them.
 */
package com.dravoria.client.dev.ui;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.rustamg.filedialogs.SaveFileDialog;

public class MySaveFileDialog extends SaveFileDialog {

    public interface ICallBack {
        void onCancel();
        void onDismiss();
    }

    /**
     * Null when the no-arg constructor was used, so every use checks for null.
     */
    private ICallBack mCallBack;

    /**
     * The system re-creates a shown dialog with this one; the callback is then gone.
     */
    public MySaveFileDialog() {
    }

    public MySaveFileDialog(ICallBack callBack) {
        mCallBack = callBack;
    }


    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The base class handles the event first; the callback runs after.
        super.onCancel(dialog);
        if (mCallBack != null) {
            mCallBack.onCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCallBack != null) {
            mCallBack.onDismiss();
        }
    }
}
