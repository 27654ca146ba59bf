/*
 * Exercises the two screens that list Channels videos. SphActivity loads the user's own posts from
 * a ChannelsData server, and SphListActivity shows a list passed in as a JSON string extra. Both
 * tests share the first row; the first also plays it. Sharing starts a chooser whose inner intent
 * points at a file in the cache directory, and share() parses that file back as a SphVideoInfo so
 * the written fields can be checked.
 */
package com.dravoria.client.sph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.client.R;
import com.dravoria.client.StandIn;
import com.dravoria.client.Wait;
import com.dravoria.client.sph.search.SphInfoProto;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class SphActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Shares the row's video as the copy button does; the result is the shared file. */
    private static SphInfoProto.SphVideoInfo share(Activity screen, RecyclerView list) throws Exception {
        // The next started activity is read, so this click must be the first unread start; an
        // earlier unconsumed start would be returned instead.
        list.getChildAt(0).findViewById(R.id.bt_sph_copy_info).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        // Only the URI's last segment is used, so the shared file is expected directly inside the
        // cache directory.
        try (FileInputStream in = new FileInputStream(new File(screen.getCacheDir(), file.getLastPathSegment()))) {
            return SphInfoProto.SphVideoInfo.parseFrom(in);
        }
    }

    @Test
    public void ownPostsPageInPlayAndShare() throws Exception {
        ChannelsData channels = new ChannelsData(tmp.newFolder());
        // Ten posts, p0 to p9, so an adapter count of 10 shows the whole posts array arrived.
        for (int i = 0; i < 10; i++) {
            channels.post("p" + i, "帖子" + i);
        }
        try (StandIn server = channels.start()) {
            Activity screen = Robolectric.buildActivity(SphActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    SphActivity.class).putExtra("headImgUrl", ChannelsData.url("cover.png"))
                    .putExtra("nickname", "我").putExtra("uniqId", "u1")).setup().get();
            RecyclerView list = screen.findViewById(R.id.sph_list);
            // Loading is asynchronous, so wait both for rows to be laid out and for all ten items.
            Wait.until(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() == 10);
            // Also wait until the server log shows the post_list request, the call that fetches
            // these posts.
            Wait.until(() -> server.lines().stream().anyMatch(l -> l.startsWith("POST /cgi-bin/mmfinderassistant-bin/post/post_list")));
            assertEquals("帖子0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sph_name)).getText().toString());
            // The nickname comes from the intent extra, not from the server data.
            assertEquals("我", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick_name)).getText().toString());

            list.getChildAt(0).findViewById(R.id.iv_picture).performClick();
            VideoView video = ShadowDialog.getLatestDialog().findViewById(R.id.video);
            assertEquals(ChannelsData.url("video.mp4"), shadowOf(video).getVideoURIString());

            SphInfoProto.SphVideoInfo shared = share(screen, list);
            // ChannelsData prefixes "e" to the object id, so post p0 shares as ep0; the user id
            // comes from the uniqId extra.
            assertEquals("ep0", shared.getExportId());
            assertEquals("帖子0", shared.getDesc());
            assertEquals("u1", shared.getUserUniqueId());
            // A non-empty thumbnail shows the cover was downloaded and embedded in the message.
            assertTrue(shared.getThumb().getData().size() > 0);
        }
    }

    @Test
    public void theStaticListAndItsShare() throws Exception {
        // Two entries: one full entry and one holding only data-url.
        JSONArray list = new JSONArray().put(new JSONObject().put("data-url", "https://pages.example/1.png")
                .put("data-desc", "第一个").put("data-id", "x1").put("data-nickname", "甲")
                .put("data-headimgurl", "https://pages.example/h.png")).put(new JSONObject().put("data-url", "https://pages.example/2.png"));
        Activity screen = Robolectric.buildActivity(SphListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SphListActivity.class).putExtra(SphListActivity.EX_SPH_LIST, list.toString())).setup().get();
        // Runs posted main-thread work so the list gets bound.
        ShadowLooper.idleMainLooper();
        RecyclerView rows = screen.findViewById(R.id.sph_list);
        Wait.until(() -> rows.getChildCount() == 2);
        // A row whose entry lacks its keys shows nothing and does nothing.
        rows.getChildAt(1).findViewById(R.id.iv_picture).performClick();
        // If either click on row 1 had started an activity, share() below would read that start
        // instead of row 0's chooser. So the export id check also confirms that the bare row
        // starts nothing.
        rows.getChildAt(1).findViewById(R.id.bt_sph_copy_info).performClick();
        assertEquals("第一个", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sph_name)).getText().toString());
        assertEquals("x1", share(screen, rows).getExportId());
    }
}
