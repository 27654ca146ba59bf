/*
 * Checks MainActivity's bottom navigation. Each tab shows its own fragment, and fragments are kept
 * and hidden rather than replaced. Back moves the task to the background, and a recreated activity
 * restores only the tab it had until others are opened. It also taps each link row on the message
 * and discover tabs and checks that WebActivity starts with the matching Config URL.
 */
package com.dravoria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravoria.client.dev.ui.AppsMainFragment;
import com.dravoria.client.discover.DiscoverMainFragment;
import com.dravoria.client.me.MeMainFragment;
import com.dravoria.client.msg.MsgMainFragment;
import com.dravoria.client.web.WebActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Selects a tab through the navigation view, lets the transaction run, and returns the one
     * fragment that is not hidden. The assertion fails if a second visible fragment turns up, and
     * null comes back if none is shown.
     */
    private Fragment select(int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertEquals("one tab shows", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void theTabsSwitchAndKeepTheirFragments() {
        ShadowLooper.idleMainLooper();
        // The message tab is the fragment attached at start, before any selection.
        Fragment msg = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(msg instanceof MsgMainFragment);

        assertTrue(select(R.id.appsMainFragment) instanceof AppsMainFragment);
        assertTrue(select(R.id.my_discover) instanceof DiscoverMainFragment);
        assertTrue(select(R.id.me) instanceof MeMainFragment);
        // Going back to the message tab yields the same instance, and four tabs leave exactly four
        // fragments, so switching hides fragments instead of creating new ones.
        assertSame(msg, select(R.id.msgMainFragment));
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());

        // Back on the main screen does not finish the activity; it sends the whole task to the
        // background.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());

        // Turned, the screen is made again with the tabs it had.
        main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        // After recreation only one fragment comes back. Opening the me tab adds a second, so the
        // other tabs are created on their first selection.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertTrue(select(R.id.me) instanceof MeMainFragment);
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
    }

    private void assertRowsOpen(View tab, int[] rows, Uri[] urls) {
        for (int i = 0; i < rows.length; i++) {
            View row = tab.findViewById(rows[i]);
            // The row is first scrolled fully into view. Its visible rectangle must then match its
            // whole height, which catches rows that are cut off before the click.
            row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
            Rect shown = new Rect();
            assertTrue(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
            row.performClick();
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // rows and urls are paired by index, so both arrays must have the same length and
            // order.
            assertEquals(urls[i], web.getData());
        }
    }

    @Test
    public void theMessageAndDiscoverRowsOpenTheirPages() {
        Config c = Config.getInstance();
        assertRowsOpen(select(R.id.msgMainFragment).getView(),
                new int[]{R.id.tv_my_project, R.id.tv_explore, R.id.tv_my_project_github, R.id.tv_dev_service,
                        R.id.tv_explore_github, R.id.tv_learn_program, R.id.tv_learn_web_company, R.id.tv_projects_list},
                new Uri[]{c.myProjectsUrl, c.exploreUrl, c.myProjectsUrlGithub, c.myDevServiceUrl,
                        c.exploreUrlGithub, c.learnProgramUrl, c.learnWebCompany, c.learnProjectList});
        assertRowsOpen(select(R.id.my_discover).getView(),
                new int[]{R.id.tv_learn_program, R.id.tv_learn_web_company},
                new Uri[]{c.learnProgramUrl, c.learnWebCompany});
    }
}
