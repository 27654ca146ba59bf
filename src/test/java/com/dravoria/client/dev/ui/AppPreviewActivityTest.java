package com.dravoria.client.dev.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dravoria.client.R;
import com.dravoria.client.share.ShareActivity;
import com.dravoria.client.web.WebActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppPreviewActivityTest {
    /**
     * The temporary folder is deleted after each test, so files written in one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File project;

    @Before
    public void aProject() throws Exception {
        // A non-ASCII folder name checks that paths with such characters are served correctly.
        project = tmp.newFolder("项目");
        AppPreviewActivity.appDir = project.getAbsolutePath();
    }

    /**
     * Builds a request with WebActivityTest.request and hands it to shouldInterceptRequest. A null
     * response means the client does not serve the URL; otherwise the body is decoded as UTF-8.
     */
    private static String answer(WebViewClient client, WebView view, String url) throws Exception {
        android.webkit.WebResourceResponse response = client.shouldInterceptRequest(view, WebActivityTest.request(url, null));
        return response == null ? null : new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void servesThePublishedPagesOfTheProject() throws Exception {
        File h5 = new File(project, "发布/h5");
        h5.mkdirs();
        Files.write(new File(h5, "index.html").toPath(), "<p>首页</p>".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(h5, "app.js").toPath(), "run()".getBytes(StandardCharsets.UTF_8));
        // A file in the project but outside the served folder, used to check that requests cannot
        // climb out of it.
        Files.write(new File(project, "secret.txt").toPath(), "秘密".getBytes(StandardCharsets.UTF_8));
        AppPreviewActivity preview = Robolectric.buildActivity(AppPreviewActivity.class).setup().get();
        WebView view = preview.findViewById(R.id.webview);
        assertEquals("http://localhost/index.html", shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();

        assertEquals("<p>首页</p>", answer(client, view, "http://localhost/index.html"));
        assertEquals("run()", answer(client, view, "http://localhost/app.js"));
        // "../../" from h5 would reach the project folder. The null answer shows the request is
        // not served.
        assertNull(answer(client, view, "http://localhost/../../secret.txt"));
        // Requests to other hosts are not intercepted.
        assertNull(answer(client, view, "https://pages.example/app.js"));

        // A jtu share link is consumed by the client, which returns true, and it opens
        // ShareActivity.
        assertTrue(client.shouldOverrideUrlLoading(view, WebActivityTest.request("jtu://share?git=https://gitee.com/a/b.git&pn=b", null)));
        assertEquals(ShareActivity.class.getName(), preview.getPackageManager()
                .resolveActivity(shadowOf(preview).getNextStartedActivity(), 0).activityInfo.name);

        // The input-URL menu item shows a dialog with a text field, and confirming it loads the
        // typed URL into the WebView.
        preview.onOptionsItemSelected(new RoboMenuItem(R.id.action_input_url));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) AppsMainFragmentTest.findView(ask.getWindow().getDecorView(), EditText.class)).setText("http://localhost/app.js");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://localhost/app.js", shadowOf(view).getLastLoadedUrl());
        preview.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        // Refresh reloads the current page once rather than loading a new URL.
        assertEquals(1, shadowOf(view).getReloadInvocations());

        TextView console = preview.findViewById(R.id.console_log);
        // The console panel stays hidden until the tools checkbox is ticked. Each console message
        // is then appended followed by a newline.
        assertEquals(View.GONE, console.getVisibility());
        ((CheckBox) preview.findViewById(R.id.show_hide_tool)).setChecked(true);
        assertEquals(View.VISIBLE, console.getVisibility());
        shadowOf(view).getWebChromeClient().onConsoleMessage(new ConsoleMessage("你好", "app.js", 1, ConsoleMessage.MessageLevel.LOG));
        assertEquals("你好\n", console.getText().toString());
    }

    @Test
    public void withoutAnIndexOrAProject() throws Exception {
        AppPreviewActivity preview = Robolectric.buildActivity(AppPreviewActivity.class).setup().get();
        WebView view = preview.findViewById(R.id.webview);
        String page = answer(shadowOf(view).getWebViewClient(), view, "http://localhost/index.html");
        // Without an index.html in the published folder, the index request is answered with the
        // bundled asset cannot_open_index_html.
        assertEquals(new String(preview.getAssets().open("cannot_open_index_html").readAllBytes(), StandardCharsets.UTF_8), page);

        // With no project directory set, the activity finishes during setup and shows a toast.
        AppPreviewActivity.appDir = null;
        AppPreviewActivity none = Robolectric.buildActivity(AppPreviewActivity.class).setup().get();
        assertTrue(none.isFinishing());
        assertEquals("请先打开项目", ShadowToast.getTextOfLatestToast());
    }
}
