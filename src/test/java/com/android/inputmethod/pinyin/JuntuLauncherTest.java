/*
 * Drives the launcher activity through its two guidance steps under Robolectric. The switch button
 * starts disabled. The settings action opens the system input method settings with a toast asking
 * to turn the method on. The switch action then toasts a request to select it.
 */
package com.android.inputmethod.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JuntuLauncherTest {
    @Test
    public void opensTheSettingsAndThePicker() {
        JuntuLauncher launcher = Robolectric.buildActivity(JuntuLauncher.class).setup().get();
        assertFalse(launcher.findViewById(R.id.bt_switch_to_ime).isEnabled());

        launcher.onImeSetting(null);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        assertEquals(launcher.getString(R.string.please_turn_on_juntu_ime), ShadowToast.getTextOfLatestToast());
        launcher.onSwitchToJuntu(null);
        assertEquals(launcher.getString(R.string.please_select_juntu_ime), ShadowToast.getTextOfLatestToast());
    }
}
