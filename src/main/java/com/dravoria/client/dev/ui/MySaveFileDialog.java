package com.dravoria.client.dev.ui;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.rustamg.filedialogs.SaveFileDialog;

public class MySaveFileDialog extends SaveFileDialog {

    public interface ICallBack {
        void onCancel();
        void onDismiss();
    }

    private ICallBack mCallBack;

    MySaveFileDialog(ICallBack callBack) {
        mCallBack = callBack;
    }


    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        mCallBack.onCancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mCallBack.onDismiss();
    }
}
