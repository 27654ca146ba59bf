/*
 * Shows a small non-focusable panel near the top of an Activity with a text naming the purpose,
 * added 100 ms after show is called on the main thread. mHidden links show and remove, so a remove
 * that comes before the delayed add stops the panel from appearing.
 */
package com.dravoria.client.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravoria.client.R;

public class FloatWindow {
    Activity context;
    private WindowManager windowManager;
    private View floatView;

    /**
     * Set by remove and cleared by show; doShow checks it so a pending delayed add is dropped
     * after remove.
     */
    private boolean mHidden;

    public FloatWindow(Activity context) {
        this.context = context;

    }

    public void show(final String purpose) {

        mHidden = false;
        // The add is posted to the main looper, so show may be called from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> doShow(purpose), 100);

    }

    private void doShow(final String purpose) {
        if (mHidden) return;
        if (!context.isFinishing()) {
            // With a view already added, a second show changes nothing, and its new purpose text
            // is not applied.
            if (floatView == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                floatView = LayoutInflater.from(context).inflate(R.layout.float_window_permission, null);


                // A panel type placed through the Activity's WindowManager, so it belongs to that
                // Activity's window and needs no overlay permission; FLAG_NOT_FOCUSABLE leaves
                // input focus with the Activity.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT
                );
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                // Pixels down from the top edge, since gravity is TOP.
                params.y = 100;

                TextView tvPurpose = floatView.findViewById(R.id.tvPurpose);
                tvPurpose.setText(purpose);
                windowManager.addView(floatView, params);
            }
        }
    }

    public void remove() {
        mHidden = true;
        // Removes the view once it was added, attached yet or not. Afterwards floatView is null,
        // so a later show inflates a fresh one.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }

    }
}
