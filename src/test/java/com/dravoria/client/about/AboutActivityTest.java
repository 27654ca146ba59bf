/*
 * Checks that AboutActivity gets its repository on creation, shows the app name with its version,
 * and finishes when the action bar's home button is pressed.
 */
package com.dravoria.client.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dravoria.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsNameAndVersionAndGoesUp() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertNotNull(about.repository);
        assertEquals("君土 1.2.25", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // clickMenuItem with android.R.id.home sends the up navigation through the activity's
        // options menu handling.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
