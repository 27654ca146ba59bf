/*
 * Broadcast receiver that only logs a fixed debug line under the ShortcutReceiver tag. It does not
 * read the context or intent.
 */
package com.dravoria.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyVsCodeShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ShortcutReceiver", "####MyVsCodeShortcutReceiver");
    }
}
