/*
 * Drives ShareActivity through Robolectric with VIEW intents on a share URI. The URI's query
 * carries the project's git link, web link, project name, user name and avatar address. The first
 * test serves a 5x7 PNG from a temporary folder through a StandIn FolderServer so the avatar can
 * load. It then checks the prefilled drafts, that each share mode keeps its own title, and that
 * sharing as text sends the project draft. The second test covers the fallback image and the two
 * intents that make the activity finish at once.
 */
package com.dravoria.client.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.dravoria.client.R;
import com.dravoria.client.StandIn;
import com.dravoria.client.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Only the at parameter varies between tests; the other parameters fix the expected title and
     * the two links the description must end with.
     */
    private static ShareActivity open(String avatar) {
        return Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "jtu://share?git=https://gitee.com/me/web.git&web=https://me.example/web&pn=网站&un=me&at=" + avatar)))
                .setup().get();
    }

    private static String text(ShareActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void fillsSwitchesAndSharesTheDrafts() throws Exception {
        File site = tmp.newFolder();
        // The 5x7 size identifies this image later: a height of 7 proves the avatar came from the
        // served file rather than the fallback.
        ImageIO.write(new BufferedImage(5, 7, BufferedImage.TYPE_INT_RGB), "png", new File(site, "me.png"));
        try (StandIn server = new StandIn("FolderServer", "pages.example", 80, site.getPath())) {
            ShareActivity screen = open("http://pages.example/me.png");
            assertEquals("网站", text(screen, R.id.et_title));
            assertTrue(text(screen, R.id.et_description).endsWith("https://me.example/web"));

            screen.findViewById(R.id.rb_share_project).performClick();
            assertTrue(text(screen, R.id.et_description).endsWith("https://gitee.com/me/web"));
            ((EditText) screen.findViewById(R.id.et_title)).setText("我的项目");
            screen.findViewById(R.id.rb_share_app).performClick();
            assertEquals("网站", text(screen, R.id.et_title));
            screen.findViewById(R.id.rb_share_project).performClick();
            assertEquals("我的项目", text(screen, R.id.et_title));

            ImageView avatar = screen.findViewById(R.id.iv_project_avatar);
            // The avatar loads asynchronously, so poll until the ImageView holds a drawable before
            // reading its size.
            Wait.until(() -> avatar.getDrawable() != null);
            assertEquals(7, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight());

            screen.onShareAsText(null);
            // The started activity is a chooser; the actual send intent is its EXTRA_INTENT.
            Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("我的项目", send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://gitee.com/me/web"));
        }
    }

    @Test
    public void theLogoWithoutAnAvatarAndNothingWithoutALink() {
        // No server runs in this test, so the avatar fetch cannot succeed, and a bitmap 96 pixels
        // wide is expected in its place.
        ShareActivity screen = open("http://pages.example/none.png");
        ImageView avatar = screen.findViewById(R.id.iv_project_avatar);
        Wait.until(() -> avatar.getDrawable() != null);
        assertEquals(96, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());

        // A VIEW intent that is not the share URI, and a share URI carrying only a name, both
        // leave the activity finishing right after setup.
        assertTrue(Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://me.example/")))
                .setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("jtu://share?pn=a")))
                .setup().get().isFinishing());
    }
}
