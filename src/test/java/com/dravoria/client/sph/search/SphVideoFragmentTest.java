/*
 * Tests the video list that an account opens in SphListActivity. The ChannelsData server has three
 * accounts: cat with twenty videos, empty with none, and bare with one video whose media array is
 * emptied. openTheAccount searches by nickname and opens the first result. export() picks the
 * export menu item and unpacks the shared zip into SphVideoInfo messages. The tests cover
 * rotation, row text, copying, feed search, empty and media-less accounts, and the select-all,
 * deselect-all and typed-range choices that decide what is exported. The controller is kept so the
 * activity can be recreated mid-test.
 */
package com.dravoria.client.sph.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.client.R;
import com.dravoria.client.StandIn;
import com.dravoria.client.Wait;
import com.dravoria.client.sph.ChannelsData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class SphVideoFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandIn server;
    private SphListActivity screen;
    private ActivityController<SphListActivity> controller;

    @Before
    public void startTheChannels() throws Exception {
        ChannelsData channels = new ChannelsData(tmp.newFolder());
        channels.account("cat", "猫猫", "标签");
        channels.account("empty", "空空", "标签");
        channels.account("bare", "光光", "标签");
        // video() returns the stored object, so replacing media here leaves bare's only video with
        // no media entry at all in data.json.
        channels.video("bare", "b0", "无媒体", false, 0).put("media", new org.json.JSONArray());
        for (int i = 0; i < 20; i++) {
            // Even indexes get 猫 and odd ones 狗 in the description, so a 狗 search matches ten
            // videos. Only v19 is built without a cover, and every video lasts 75 seconds.
            channels.video("cat", "v" + i, (i % 2 == 0 ? "猫" : "狗") + i, i < 19, 75);
        }
        server = channels.start();
        controller = Robolectric.buildActivity(SphListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SphListActivity.class).putExtra("token", "T")).setup();
        screen = controller.get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopTheChannels() {
        server.close();
    }

    private Fragment visible() {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private RecyclerView list() {
        return (RecyclerView) visible().getView().findViewById(R.id.list);
    }

    private void openTheAccount(String query) {
        ((SearchView) visible().getView().findViewById(R.id.search_sph)).setQuery(query, true);
        // Wait for the result rows, open the first one, and idle so the fragment swap completes.
        Wait.until(() -> list().getChildCount() > 0);
        list().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    private SearchView search() {
        return visible().getView().findViewById(R.id.search_sph);
    }

    /** Exports the selected videos; the result is what the shared zip holds. */
    private List<SphInfoProto.SphVideoInfo> export() throws Exception {
        visible().onOptionsItemSelected(new RoboMenuItem(R.id.action_export_videos));
        // Export runs asynchronously, so wait until a start is queued, then consume it so the next
        // export() waits for a fresh one.
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent share = shadowOf(screen).getNextStartedActivity();
        Uri zip = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        // The zip is named after the account nickname 昵称cat followed by _视频.zip.
        assertEquals("昵称cat_视频.zip", zip.getLastPathSegment());
        List<SphInfoProto.SphVideoInfo> videos = new ArrayList<>();
        try (ZipFile file = new ZipFile(new File(screen.getCacheDir(), zip.getLastPathSegment()))) {
            // Every entry is parsed as a SphVideoInfoList and all the infos are joined, so the
            // result does not depend on how videos are split across entries.
            for (ZipEntry entry : java.util.Collections.list(file.entries())) {
                videos.addAll(SphInfoProto.SphVideoInfoList.parseFrom(file.getInputStream(entry)).getInfosList());
            }
        }
        return videos;
    }

    @Test
    public void theFeedItsSearchAndTheRows() throws Exception {
        openTheAccount("猫猫");
        Wait.until(() -> list().getAdapter().getItemCount() == 20);
        // Turned, the screen comes back on the same account.
        screen = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        Wait.until(() -> list().getAdapter().getItemCount() == 20 && list().getChildCount() > 0);
        // The log must show a get_feed_list request carrying buffer=15.
        assertTrue(server.lines().stream().anyMatch(l -> l.contains("action=get_feed_list") && l.contains("buffer=15")));
        View row = list().getChildAt(0);
        assertEquals("猫0", ((TextView) row.findViewById(R.id.tv_sph_name)).getText().toString());
        // 75 seconds shows as 1:15, one minute and fifteen seconds.
        assertEquals("1:15", ((TextView) row.findViewById(R.id.tv_sph_video_len)).getText().toString());
        assertEquals("昵称cat", ((TextView) row.findViewById(R.id.tv_nick_name)).getText().toString());
        // The index label is zero-based: the first row, v0, shows 序号：0.
        assertEquals("序号：0", ((TextView) row.findViewById(R.id.tv_index)).getText().toString());
        // Clicking the title copies it to the clipboard and shows the toast 标题已复制.
        row.findViewById(R.id.tv_sph_name).performClick();
        assertEquals("猫0", ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("标题已复制", ShadowToast.getTextOfLatestToast());

        search().setQuery("狗", true);
        // The odd indexes among 0 to 19 give ten 狗 descriptions; the log proves the search went to
        // the server as search_feeds.
        Wait.until(() -> list().getAdapter().getItemCount() == 10);
        assertTrue(server.lines().stream().anyMatch(l -> l.contains("action=search_feeds")));
        // Clearing the query without submitting it brings back all twenty videos.
        search().setQuery("", false);
        Wait.until(() -> list().getAdapter().getItemCount() == 20);

        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        openTheAccount("空空");
        // An account with no videos shows emptyView instead of rows.
        Wait.until(() -> visible().getView().findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);

        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        openTheAccount("光光");
        Wait.until(() -> list().getChildCount() == 1);
        // A video with no media entry still gets a row, and its length shows as 0:00.
        assertEquals("0:00", ((TextView) list().getChildAt(0).findViewById(R.id.tv_sph_video_len)).getText().toString());
    }

    @Test
    public void exportsTheSelectedVideos() throws Exception {
        openTheAccount("猫猫");
        Wait.until(() -> list().getAdapter().getItemCount() == 20);
        visible().onOptionsItemSelected(new RoboMenuItem(R.id.action_export_videos));
        // With nothing selected, exporting only shows a toast and starts nothing. That is why
        // export() is not used here: it would wait for a start that never comes.
        assertEquals("请选择要导出的视频", ShadowToast.getTextOfLatestToast());

        visible().onOptionsItemSelected(new RoboMenuItem(R.id.action_select_all));
        // Keyed by export id in a TreeMap, so a size of 20 means twenty distinct ids.
        java.util.Map<String, SphInfoProto.SphVideoInfo> all = new java.util.TreeMap<>();
        for (SphInfoProto.SphVideoInfo video : export()) {
            all.put(video.getExportId(), video);
        }
        assertEquals(20, all.size());
        assertEquals(75, all.get("v0").getVideoLen());
        assertEquals("猫0", all.get("v0").getDesc());
        assertTrue(all.get("v0").getThumb().getData().size() > 0);
        // v19 was built without a cover, so its thumbnail data is present but empty.
        assertEquals(0, all.get("v19").getThumb().getData().size());

        visible().onOptionsItemSelected(new RoboMenuItem(R.id.action_deselect_all));
        visible().onOptionsItemSelected(new RoboMenuItem(R.id.action_input_select));
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.inputEditText)).setText("1-3,5,100");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so the dialog's selection is applied before the export runs.
        ShadowLooper.idleMainLooper();
        List<String> ids = new ArrayList<>();
        for (SphInfoProto.SphVideoInfo video : export()) {
            ids.add(video.getExportId());
        }
        // Sorted because the order of videos in the zip is not asserted.
        java.util.Collections.sort(ids);
        assertEquals(List.of("v1", "v2", "v3", "v5"), ids);

        visible().onOptionsItemSelected(new RoboMenuItem(R.id.action_deselect_all));
        visible().onOptionsItemSelected(new RoboMenuItem(R.id.action_input_select));
        input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.inputEditText)).setText("15-");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ids.clear();
        for (SphInfoProto.SphVideoInfo video : export()) {
            ids.add(video.getExportId());
        }
        java.util.Collections.sort(ids);
        assertEquals(List.of("v15", "v16", "v17", "v18", "v19"), ids);
    }
}
