/*
 * Reaches MainActivity the way a user would, starting from whichever activity the manifest
 * registers for the launcher intent, and reports what that screen shows. start() resolves that
 * activity, accepts the privacy dialog, presses the splash window's button, and builds the
 * activity the press asked for. launch() prints the visible texts and renders the decor view into
 * a PNG. StartTest also calls start(), so it has to stay public and static.
 */
package com.dravoria.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dravoria.client.dev.ui.AppsMainFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The launcher's part, run by the README's start command: starts the manifest's LAUNCHER
 * activity, agrees to the privacy dialog, taps the start control, and shows what MainActivity
 * puts on the screen: its texts, and a PNG in target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static Activity start() throws Exception {
        // Limiting the query to the app's own package keeps other launcher activities known to
        // Robolectric out of the result; the first match is taken as the entry point.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.APPLICATION_ID);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // The box has to be ticked before agreeing, otherwise the agree click only shows a toast
        // and the dialog stays open.
        Dialog privacy = ShadowDialog.getLatestDialog();
        ((CheckBox) privacy.findViewById(R.id.cb_read)).setChecked(true);
        privacy.findViewById(R.id.bt_agree).performClick();
        // The start control is found by its type through AppsMainFragmentTest.findView, not by an
        // id.
        AppsMainFragmentTest.findView(splash.getWindow().getDecorView(), Button.class).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Idling the main looper runs posted work such as fragment transactions, so the caller
        // gets a settled screen.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static void printTexts(View view) {
        // Hidden views and their whole subtrees are skipped, and empty texts are left out, so only
        // what a user could read is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void launch() throws Exception {
        Activity main = start();
        View screen = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getName());
        printTexts(screen);
        // The decor view already has its laid-out size after setup, and that size sets the
        // bitmap's dimensions; native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== target/screen.png");
    }
}
