/*
 * Covers SplashActivity's privacy dialog. It cannot be cancelled. Agreeing needs the read box
 * ticked and is stored as checked_v1 in the jtu_privacy preferences. Refusing finishes the
 * activity and stores nothing. The dialog's links and the start control open their screens.
 */
package com.dravoria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.dravoria.client.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Reads the preference the activity writes on agreement; false is the default when nothing has
     * been stored.
     */
    private boolean agreed(SplashActivity splash) {
        return splash.getSharedPreferences("jtu_privacy", Context.MODE_PRIVATE).getBoolean("checked_v1", false);
    }

    @Test
    public void agreeingNeedsTheTickAndIsRemembered() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.bt_agree).performClick();
        // Without the tick the agree button only shows a toast: the dialog stays open and nothing
        // is stored.
        assertEquals("请勾选已经阅读了服务协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(agreed(splash));

        ((CheckBox) dialog.findViewById(R.id.cb_read)).setChecked(true);
        dialog.findViewById(R.id.bt_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(agreed(splash));

        // Clearing the dialog record and then starting a second splash shows that the stored
        // agreement keeps the dialog from appearing on later starts.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeingClosesAndRemembersNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(agreed(splash));
    }

    @Test
    public void theLinksAndTheStartControl() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.tv_agreement).performClick();
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        // Each link opens WebActivity with its own page address as the intent data.
        assertEquals("https://www.company.example/agree", agreement.getDataString());
        dialog.findViewById(R.id.tv_privacy).performClick();
        assertEquals("https://www.company.example/privacy", shadowOf(splash).getNextStartedActivity().getDataString());

        // The start control moves on to MainActivity and finishes the splash, so the splash is not
        // left behind on the back stack.
        splash.onStartUse(null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
