/*
 * Runs the whole start path from the launcher activity through the privacy dialog and the start
 * control. It checks that the path ends on MainActivity with the message tab attached and visible.
 */
package com.dravoria.client;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.dravoria.client.msg.MsgMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theStartReachesTheMessageTab() throws Exception {
        Activity main = Launcher.start();

        assertTrue(main instanceof MainActivity);
        Fragment shown = ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(shown instanceof MsgMainFragment);
        assertTrue(shown.isVisible());
    }
}
