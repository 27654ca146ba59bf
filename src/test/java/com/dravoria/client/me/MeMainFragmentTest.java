/*
 * Robolectric tests for the "me" tab of MainActivity. The login state shown there comes from the
 * name and email cookies set on the dev host URL. Logging out makes the tab show the login state
 * again, and logging in opens the login URI. Each row on the tab starts its own screen.
 */
package com.dravoria.client.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.TextView;

import com.dravoria.client.Config;
import com.dravoria.client.MainActivity;
import com.dravoria.client.R;
import com.dravoria.client.about.AboutActivity;
import com.dravoria.client.about.DevSettingsActivity;
import com.dravoria.client.update.DownloadUpdateActivity;
import com.dravoria.client.web.WebActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MeMainFragmentTest {

    /**
     * Selects the "me" tab and idles the looper so its views exist. It then returns the root view
     * that contains the login button.
     */
    private View openMeTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.me);
        ShadowLooper.idleMainLooper();
        return main.findViewById(R.id.bt_login).getRootView();
    }

    /**
     * Clicks the given row and returns the class name of the activity it started, taking that
     * start off the queue.
     */
    private String startedBy(MainActivity main, int row) {
        main.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theSiteCookiesLogInAndLogOut() {
        String site = Config.getInstance().devHostUrl;
        // The cookie values are URL-encoded, and the tab shows the decoded name "张 三".
        CookieManager.getInstance().setCookie(site, "name=" + Uri.encode("张 三"));
        CookieManager.getInstance().setCookie(site, "email=" + Uri.encode("zs@example.com"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        openMeTab(main);
        Button login = main.findViewById(R.id.bt_login);
        assertEquals("张 三", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.name_layout).getVisibility());
        assertEquals("退出", login.getText().toString());

        // Clicking the button while logged in logs out. After the pause and resume, the button
        // shows the login label and the name area is hidden.
        login.performClick();
        controller.pause().resume();
        assertEquals("登录", login.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.name_layout).getVisibility());

        login.performClick();
        // Clicking again while logged out starts an intent whose data is Config.LOGIN_URI.
        assertEquals(Config.LOGIN_URI, shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void theRowsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMeTab(main);
        assertEquals(AboutActivity.class.getName(), startedBy(main, R.id.tv_about));
        assertEquals(DownloadUpdateActivity.class.getName(), startedBy(main, R.id.tv_download_update));
        assertEquals(DevSettingsActivity.class.getName(), startedBy(main, R.id.tv_dev_settings));
        // The open-source row is clicked twice. The first start is used to check the page URL, and
        // startedBy then clicks again to check that the started activity is WebActivity.
        main.findViewById(R.id.tv_open_source).performClick();
        assertEquals("https://www.devsite.example/?page_id=2707", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(WebActivity.class.getName(), startedBy(main, R.id.tv_open_source));
    }
}
