/*
 * Tests user search in SphListActivity against a ChannelsData server. The server holds twenty
 * "cat" accounts, one "dog" account and one video. The activity is created with a token extra
 * before each test, and the server is closed after it. visible() returns the first fragment that
 * is not hidden, and list() reads the RecyclerView inside it, so both follow the screen as
 * fragments swap. One test searches, copies an account and moves into and out of that account's
 * videos; the other loads accounts from a saved JSON file chosen in a file dialog.
 */
package com.dravoria.client.sph.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.client.R;
import com.dravoria.client.StandIn;
import com.dravoria.client.Wait;
import com.dravoria.client.sph.ChannelsData;
import com.dravoria.client.utils.FilePath;
import com.rustamg.filedialogs.OpenFileDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SphSearchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandIn server;
    private SphListActivity screen;

    @Before
    public void startTheChannels() throws Exception {
        // Nicknames 猫0 to 猫19 match the query 猫 and 狗 does not, which is why exactly 20 results
        // are expected.
        ChannelsData channels = new ChannelsData(tmp.newFolder());
        for (int i = 0; i < 20; i++) {
            channels.account("cat" + i, "猫" + i, "标签" + i);
        }
        channels.account("dog", "狗", "标签");
        channels.video("cat0", "v1", "第一个", true, 75);
        server = channels.start();
        screen = Robolectric.buildActivity(SphListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SphListActivity.class).putExtra("token", "T")).setup().get();
        // Lets the activity's posted startup work run before a test touches the fragments.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopTheChannels() {
        server.close();
    }

    private RecyclerView list() {
        return (RecyclerView) visible().getView().findViewById(R.id.list);
    }

    /**
     * Returns null when every fragment is hidden, and list() would then throw.
     */
    private Fragment visible() {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void searchesPagesCopiesAndOpensAccounts() throws Exception {
        ((SearchView) visible().getView().findViewById(R.id.search_sph)).setQuery("猫", true);
        Wait.until(() -> list().getAdapter().getItemCount() == 20);
        // The wait for 20 items runs first, so the request is already logged; it must carry
        // buffer=15, count=15 and the token extra T.
        assertTrue(server.lines().stream().anyMatch(l -> l.contains("action=search") && l.contains("buffer=15")
                && l.contains("count=15") && l.contains("token=T")));
        Wait.until(() -> list().getChildCount() > 0);
        View row = list().getChildAt(0);
        assertEquals("猫0", ((TextView) row.findViewById(R.id.tv_nick_name)).getText().toString());
        // The label, not the nickname, lands in tv_sph_name.
        assertEquals("标签0", ((TextView) row.findViewById(R.id.tv_sph_name)).getText().toString());

        row.findViewById(R.id.bt_sph_copy_info).performClick();
        String copied = ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is a JSON object with Chinese keys for nickname, avatar URL, user name
        // and label. Passing both sides through JSONObject makes the comparison ignore key order
        // in the copied text.
        assertEquals(new org.json.JSONObject().put("用户昵称", "猫0").put("用户头像网址", ChannelsData.url("cover.png"))
                .put("用户名", "cat0").put("用户标签", "标签0").toString(), new org.json.JSONObject(copied).toString());
        // The same text is also shown as a dialog's message.
        assertEquals(copied, ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());

        row.performClick();
        // Opening an account swaps in SphVideoFragment, and the fragment change completes only
        // once the main looper idles.
        ShadowLooper.idleMainLooper();
        assertTrue(visible() instanceof SphVideoFragment);
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(visible() instanceof SearchSphUserFragment);
        // With the search fragment back on top, a second Back finishes the activity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void listsTheSavedAccounts() throws Exception {
        // The saved file goes under the project root path, which is where the file dialog is
        // expected to list it.
        File saved = new File(FilePath.getProjectRootPath(), "saved.json");
        saved.getParentFile().mkdirs();
        // An empty avatar URL is allowed; the row still shows.
        Files.write(saved.toPath(), "[{\"用户昵称\":\"甲\",\"用户头像网址\":\"\",\"用户名\":\"u9\",\"用户标签\":\"乙\"}]"
                .getBytes(StandardCharsets.UTF_8));
        visible().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_show_saved_users));
        ShadowLooper.idleMainLooper();
        OpenFileDialog open = (OpenFileDialog) visible().getParentFragmentManager().findFragmentByTag("choose_sph");
        // Helpers from AppsMainFragmentTest find the dialog's ListView and the index of the named
        // file in it.
        android.widget.ListView files = com.dravoria.client.dev.ui.AppsMainFragmentTest.findList(
                open.getDialog().getWindow().getDecorView());
        shadowOf(files).performItemClick(com.dravoria.client.dev.ui.AppsMainFragmentTest.indexOf(files, "saved.json"));
        ShadowLooper.idleMainLooper();
        // Picking the file replaces the adapter with SavedSphUsersAdapter instead of adding to the
        // search results.
        assertTrue(list().getAdapter() instanceof SavedSphUsersAdapter);
        Wait.until(() -> list().getChildCount() == 1);
        assertEquals("甲", ((TextView) list().getChildAt(0).findViewById(R.id.tv_nick_name)).getText().toString());
    }
}
