/*
 * Robolectric tests that open WebActivity on a page served from a temporary folder and drive it as
 * a user would, through the toolbar menu, the download listener, the long-press context menu,
 * request capture with HAR export, link handling, the file chooser and the location prompt.
 * openThePage starts the server and the activity before each test, and stopTheSite closes the
 * server after it. A test writes the files it needs with put before the activity asks for them.
 * Most work is posted or runs on other threads, so steps drain the main looper or wait with
 * Wait.until before asserting.
 */
package com.dravoria.client.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.client.ImageGalleryActivity;
import com.dravoria.client.R;
import com.dravoria.client.StandIn;
import com.dravoria.client.Wait;
import com.dravoria.client.dev.ui.AppDevActivity;
import com.dravoria.client.dev.ui.AppsMainFragmentTest;
import com.dravoria.client.share.ShareActivity;
import com.dravoria.client.utils.FilePath;
import com.rustamg.filedialogs.SaveFileDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Its host and port match the StandIn started in openThePage, so every load of this page and
     * its resources is answered from the test's site folder.
     */
    private static final String PAGE = "http://pages.example/index.html";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File site;
    private StandIn server;
    private WebActivity web;
    private WebView view;

    @Before
    public void openThePage() throws Exception {
        // A fresh folder per test from the TemporaryFolder rule, so files put by one test are
        // never seen by another.
        site = tmp.newFolder("site");
        // The tests read its lines() as the record of the requests it received, such as "GET
        // /a.png", and check what headers the app sent.
        server = new StandIn("FolderServer", "pages.example", 80, site.getPath());
        // The page URL travels as the Intent's data; setup() takes the activity through create,
        // start and resume, so the WebView has already been told to load PAGE when a test begins.
        web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).setData(Uri.parse(PAGE))).setup().get();
        view = web.findViewById(R.id.webview);
        // The menu is rebuilt and the looper drained here, so that item() finds the menu entries
        // when a test starts.
        web.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopTheSite() {
        // Releases the server this test's openThePage started.
        server.close();
    }

    private File put(String path, byte[] content) throws Exception {
        File file = new File(site, path);
        // Paths such as "files/report.txt" need their folders created first, or the write fails.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    private MenuItem item(int id) {
        // Items are looked up on the Toolbar's menu, which is where the activity's options live.
        return ((Toolbar) web.findViewById(R.id.tool_bar)).getMenu().findItem(id);
    }

    private void select(int id) {
        // Calls the handler directly, as a tap would, then drains the looper so toasts, dialogs
        // and started activities are in place before the caller asserts.
        web.onOptionsItemSelected(item(id));
        ShadowLooper.idleMainLooper();
    }

    /** The WebView asks its client, and reads the answer, from a thread of its own. */
    private static WebResourceResponse intercept(WebViewClient client, WebView view, WebResourceRequest request) throws Exception {
        // Each call makes its own single-thread executor and blocks on get() until the client has
        // answered.
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> {
            WebResourceResponse response = client.shouldInterceptRequest(view, request);
            if (response != null) {
                // The body is read to its end on the same worker thread and swapped for an
                // in-memory stream, so the test thread can read it afterwards.
                response.setData(new java.io.ByteArrayInputStream(response.getData().readAllBytes()));
            }
            return response;
        }).get();
    }

    /** The user grants what the system's permission prompt asks, which answers the activity. */
    private void grantPermissions() {
        // requestPermissions shows up in Robolectric as an activity started for result; its intent
        // names the permissions asked for.
        org.robolectric.shadows.ShadowActivity.IntentForResult prompt = shadowOf(web).getNextStartedActivityForResult();
        String[] names = prompt.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Granting them in the shadow application makes later permission checks by the activity
        // succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        // The "@android:requestPermissions:" who-string is how Activity routes a result to
        // onRequestPermissionsResult; the request code must be the prompt's own, or the activity
        // will not match it to its request.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, web, "dispatchActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, prompt.requestCode),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, answer),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "granted"));
        ShadowLooper.idleMainLooper();
    }

    /** A request as the WebView hands it to its client. */
    public static WebResourceRequest request(String url, Map<String, String> headers) {
        // Pages mostly fetch with GET, so that is the default.
        return request(url, headers, "GET");
    }

    private static WebResourceRequest request(String url, Map<String, String> headers, String method) {
        // Every request is a subresource request with no gesture and no redirect; headers may be
        // null, as the links test passes.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
    }

    /** Confirms the save dialog that the download shows; the result is the file it names. */
    private File saveAs() {
        // The dialog is added from the download's own work, so it may appear later than any looper
        // drain; the extra idle lets its view be built before it is read.
        Wait.until(() -> web.getSupportFragmentManager().findFragmentByTag(SaveFileDialog.class.getName()) != null);
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) web.getSupportFragmentManager().findFragmentByTag(SaveFileDialog.class.getName());
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        // Keeps whatever name the dialog filled in, since the saved file is found by that name.
        String name = ((EditText) AppsMainFragmentTest.findView(shown.getWindow().getDecorView(), EditText.class)).getText().toString();
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The file may not exist yet when this returns; callers wait on the download status text
        // before reading it.
        return new File(FilePath.getProjectRootPath(), name);
    }

    private String downloadInfo() {
        // The status line of the download panel, which ends as a done, failed or cancelled
        // message, or an error text.
        return ((TextView) web.findViewById(R.id.tv_download_info)).getText().toString();
    }

    @Test
    public void browsing() {
        // setup() already loaded the intent's URL, so the shadow records PAGE as the last load.
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
        // The title is copied to the action bar when the client hears the page finished.
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE);
        assertEquals(view.getTitle(), web.getSupportActionBar().getTitle());
        // On an ordinary page these two entries stay hidden.
        assertFalse(item(R.id.action_create_funeng).isVisible());
        assertFalse(item(R.id.action_show_sph).isVisible());

        // Copy URL puts the WebView's URL on the clipboard and shows a toast.
        select(R.id.action_copy_url);
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(view.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        // Open with browser hands the current URL to the system as ACTION_VIEW.
        select(R.id.action_open_with_browser);
        Intent other = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(view.getUrl(), other.getDataString());
        select(R.id.action_refresh);
        assertEquals(1, shadowOf(view).getReloadInvocations());

        // Desktop view swaps the user agent and reloads; choosing it again restores the mobile
        // string and reloads once more, so after refresh plus two toggles the reload count is 1 +
        // 2 = 3.
        String mobile = view.getSettings().getUserAgentString();
        select(R.id.action_desktop_view);
        assertEquals(web.mDesktopUserAgentString, view.getSettings().getUserAgentString());
        assertNotEquals(mobile, web.mDesktopUserAgentString);
        select(R.id.action_desktop_view);
        assertEquals(mobile, view.getSettings().getUserAgentString());
        assertEquals(3, shadowOf(view).getReloadInvocations());

        // Home finishes the activity.
        shadowOf(web).clickMenuItem(android.R.id.home);
        assertTrue(web.isFinishing());
    }

    @Test
    public void theImagesOfThePage() throws Exception {
        put("a.png", new byte[]{1, 2, 3});
        // Showing images runs a javascript: URL that gathers the page's images and passes them to
        // the showImageUrl bridge; the shadow records it as the last loaded URL.
        select(R.id.action_show_images);
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("window.showImageUrl.showImageUrls("));

        // The bridge object is reached by reflection, because its class is not visible here;
        // setAccessible lets invoke work all the same.
        Object bridge = shadowOf(view).getJavascriptInterface("showImageUrl");
        Method show = bridge.getClass().getMethod("showImageUrls", String.class);
        show.setAccessible(true);
        // An empty JSON array only shows a toast and starts nothing; one URL starts the gallery
        // with it in the "imageUrls" extra.
        show.invoke(bridge, "[]");
        assertEquals("没有图片", ShadowToast.getTextOfLatestToast());
        show.invoke(bridge, "[\"http://pages.example/a.png\"]");
        Intent gallery = shadowOf(web).getNextStartedActivity();
        assertEquals(List.of("http://pages.example/a.png"), gallery.getStringArrayListExtra("imageUrls"));

        // The gallery lists one item per URL, and loading it fetches the image from the server,
        // which the wait below observes.
        Activity images = Robolectric.buildActivity(ImageGalleryActivity.class, gallery).setup().get();
        assertEquals(1, ((RecyclerView) images.findViewById(R.id.imageRecyclerView)).getAdapter().getItemCount());
        Wait.until(() -> server.lines().stream().anyMatch(l -> l.startsWith("GET /a.png")));
    }

    @Test
    public void downloads() throws Exception {
        // Non-ASCII UTF-8 bytes check that the body is saved byte for byte.
        byte[] report = "报告".getBytes(StandardCharsets.UTF_8);
        put("files/report.txt", report);
        // The cookie is set for the download's host so the request below can be checked for it
        // along with the given user agent.
        CookieManager.getInstance().setCookie("http://pages.example/", "sid=abc");
        shadowOf(view).getDownloadListener().onDownloadStart("http://pages.example/files/report.txt", "TestAgent/1.0",
                "attachment; filename=report.txt", "text/plain", report.length);
        File saved = saveAs();
        Wait.until(() -> "下载完成".equals(downloadInfo()));
        assertArrayEquals(report, Files.readAllBytes(saved.toPath()));
        assertTrue(server.lines().contains("GET /files/report.txt ua=TestAgent/1.0 cookie=sid=abc"));
        // Closing hides the whole download panel.
        web.findViewById(R.id.bt_close_download).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.download_container).getVisibility());

        // User agent and disposition may be null; the missing file gives a 404 status text and
        // leaves no file behind.
        shadowOf(view).getDownloadListener().onDownloadStart("http://pages.example/files/gone.txt", null, null, "text/plain", 10);
        File gone = saveAs();
        Wait.until(() -> "下载失败HTTP 404".equals(downloadInfo()));
        assertFalse(gone.exists());

        try (RandomAccessFile big = new RandomAccessFile(new File(site, "files/big.bin"), "rw")) {
            // setLength makes a 1 GiB file without writing it, so the download runs long enough to
            // be cancelled midway.
            big.setLength(1L << 30);
        }
        shadowOf(view).getDownloadListener().onDownloadStart("http://pages.example/files/big.bin", null, null,
                "application/octet-stream", 1L << 30);
        File partial = saveAs();
        // Cancels only once bytes have arrived, so the check below proves the partial file is
        // removed.
        Wait.until(() -> partial.length() > 0);
        web.findViewById(R.id.bt_cancel_download).performClick();
        Wait.until(() -> "取消下载".equals(downloadInfo()));
        assertFalse(partial.exists());

        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\"/>";
        // A data: URL with a percent-encoded body and no length (-1) is decoded and written
        // without any request to the server.
        shadowOf(view).getDownloadListener().onDownloadStart("data:image/svg+xml," + Uri.encode(svg), null, null, "image/svg+xml", -1);
        File svgFile = saveAs();
        Wait.until(() -> "下载完成".equals(downloadInfo()));
        assertEquals(svg, new String(Files.readAllBytes(svgFile.toPath()), StandardCharsets.UTF_8));

        // A charset parameter is allowed, and %20 is decoded to a space.
        shadowOf(view).getDownloadListener().onDownloadStart("data:text/plain;charset=utf-8,hello%20world", null, null, "text/plain", -1);
        File text = saveAs();
        Wait.until(() -> "下载完成".equals(downloadInfo()));
        assertEquals("hello world", new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));

        // Saved under the name of a folder, the data can't be written.
        assertTrue(new File(FilePath.getProjectRootPath(), "folder").mkdirs());
        shadowOf(view).getDownloadListener().onDownloadStart("data:text/plain,x", null, null, "text/plain", -1);
        // The same steps as saveAs, except the name is replaced before confirming.
        Wait.until(() -> web.getSupportFragmentManager().findFragmentByTag(SaveFileDialog.class.getName()) != null);
        ShadowLooper.idleMainLooper();
        AlertDialog naming = (AlertDialog) ((DialogFragment) web.getSupportFragmentManager()
                .findFragmentByTag(SaveFileDialog.class.getName())).getDialog();
        ((EditText) AppsMainFragmentTest.findView(naming.getWindow().getDecorView(), EditText.class)).setText("folder");
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Opening a directory for writing fails with a message ending in "(Is a directory)", and
        // the status shows that message.
        Wait.until(() -> downloadInfo().endsWith("(Is a directory)"));

        // A blob: URL can't be fetched directly, so the activity loads a script that reads the
        // blob and hands it to the Android bridge as base64 data.
        shadowOf(view).getDownloadListener().onDownloadStart("blob:http://pages.example/1", null, null, "image/png", 3);
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("Android.getBase64FromBlobData(base64data)"));
        Object android = shadowOf(view).getJavascriptInterface("Android");
        // Acts as the page answering with a data URL; the saved file must hold the bytes it
        // encodes, checked below.
        android.getClass().getMethod("getBase64FromBlobData", String.class).invoke(android, "data:image/png;base64,AQID");
        File png = saveAs();
        Wait.until(() -> "下载完成".equals(downloadInfo()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(png.toPath()));
    }

    private Menu longPress(int type, String extra) throws Exception {
        // The hit test result is what the view's context menu handler reads to choose its items.
        shadowOf(view).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(type, extra));
        // ContextMenuBuilder is a hidden framework class, so it is built by reflection;
        // createContextMenu then lets the activity's listener fill it.
        ContextMenu menu = (ContextMenu) Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
                .getConstructor(Context.class).newInstance(web);
        view.createContextMenu(menu);
        return menu;
    }

    @Test
    public void longPressOnALinkOrAnImage() throws Exception {
        // On a link, item 1 copies the link's URL.
        longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://pages.example/next.html").performIdentifierAction(1, 0);
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://pages.example/next.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        put("b.png", new byte[]{4, 5});
        // On an image there are two items, 2 to download it and 1 to copy its address; the
        // download goes through the same save dialog.
        Menu image = longPress(WebView.HitTestResult.IMAGE_TYPE, "http://pages.example/b.png");
        assertEquals("下载图片", image.findItem(2).getTitle().toString());
        assertEquals("复制图片地址", image.findItem(1).getTitle().toString());
        image.performIdentifierAction(2, 0);
        File saved = saveAs();
        Wait.until(() -> "下载完成".equals(downloadInfo()));
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void captureAndHarExport() throws Exception {
        put("api/data.json", "{\"ok\":1}".getBytes(StandardCharsets.UTF_8));
        WebViewClient client = shadowOf(view).getWebViewClient();
        // With capture off the client returns null, leaving the WebView to load the request
        // itself.
        assertNull(intercept(client, view, request("http://pages.example/api/data.json", new HashMap<>())));

        // Turning capture on asks for confirmation first.
        select(R.id.action_intercept);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The image request is passed through, while the JSON request is answered by the app with
        // the server's status and body.
        assertNull(intercept(client, view, request("http://pages.example/logo.png", new HashMap<>())));
        WebResourceResponse answer = intercept(client, view, request("http://pages.example/api/data.json", Map.of("X-Token", "t1")));
        assertEquals(200, answer.getStatusCode());
        // The app adds no CORS header of its own to the answer.
        assertNull(answer.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("{\"ok\":1}", new String(answer.getData().readAllBytes(), StandardCharsets.UTF_8));
        // The intercepted call is recorded as one transaction, counted by ChuckerHarExporter.
        Wait.until(() -> ChuckerHarExporter.getTransactionCount(web) == 1);
        // The WebView gives no body with a POST, so it sends the POST itself.
        assertNull(intercept(client, view, request("http://pages.example/api/data.json", new HashMap<>(), "POST")));

        // Toggling again after confirming asks for a name; "捕获" becomes 捕获.har in the files
        // folder, and a share chooser for it is started.
        select(R.id.action_intercept);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) AppsMainFragmentTest.findView(name.getWindow().getDecorView(), EditText.class)).setText("捕获");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Wait.until(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent share = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        JSONObject har = new JSONObject(new String(Files.readAllBytes(new File(web.getFilesDir(), "捕获.har").toPath()),
                StandardCharsets.UTF_8)).getJSONObject("log");
        // The export follows the HAR 1.2 layout, with method, URL, status, body text, MIME type
        // and the request's own headers per entry.
        assertEquals("1.2", har.getString("version"));
        JSONObject entry = har.getJSONArray("entries").getJSONObject(0);
        assertEquals("GET", entry.getJSONObject("request").getString("method"));
        assertEquals("http://pages.example/api/data.json", entry.getJSONObject("request").getString("url"));
        assertEquals(200, entry.getJSONObject("response").getInt("status"));
        assertEquals("{\"ok\":1}", entry.getJSONObject("response").getJSONObject("content").getString("text"));
        assertEquals("application/json", entry.getJSONObject("response").getJSONObject("content").getString("mimeType"));
        JSONArray headers = entry.getJSONObject("request").getJSONArray("headers");
        assertEquals("X-Token=t1", headers.getJSONObject(0).getString("name") + "=" + headers.getJSONObject(0).getString("value"));

        // A third toggle clears the recorded transactions, so the count returns to 0.
        select(R.id.action_intercept);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Wait.until(() -> ChuckerHarExporter.getTransactionCount(web) == 0);

        // This entry opens the Chucker library's own list screen, which must be able to start.
        select(R.id.action_chucker);
        Intent chucker = shadowOf(web).getNextStartedActivity();
        assertEquals("com.chuckerteam.chucker.internal.ui.MainActivity", chucker.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(Class.forName(chucker.getComponent().getClassName()).asSubclass(Activity.class), chucker)
                .setup().get().getWindow().getDecorView().isShown());
    }

    @Test
    public void links() {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // An https link returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://pages.example/next.html", null)));
        // The app's own scheme is taken over: open resolves to AppDevActivity and share to
        // ShareActivity, each with an explicit package.
        assertTrue(client.shouldOverrideUrlLoading(view, request("jtu://open?git=https://gitee.com/me/a.git&pn=a&un=me", null)));
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals("cn.net.jtu.client", open.getPackage());
        assertEquals(AppDevActivity.class.getName(), web.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertTrue(client.shouldOverrideUrlLoading(view, request("jtu://share?git=https://gitee.com/me/a.git&pn=a", null)));
        assertEquals(ShareActivity.class.getName(),
                web.getPackageManager().resolveActivity(shadowOf(web).getNextStartedActivity(), 0).activityInfo.name);
        // Other schemes such as mailto are sent out as a browsable intent.
        assertTrue(client.shouldOverrideUrlLoading(view, request("mailto:me@pages.example", null)));
        Intent mail = shadowOf(web).getNextStartedActivity();
        assertEquals("mailto:me@pages.example", mail.getDataString());
        assertTrue(mail.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void fileInputAndLocation() throws Exception {
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // A one-element array lets the lambda store what the page would receive.
        Uri[][] chosen = new Uri[1][];
        String[] accept = {"image/*"};
        ValueCallback<Uri[]> page = uris -> chosen[0] = uris;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return accept; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        // Without camera permission the first call returns false and asks for permissions, the
        // camera second in the list.
        assertFalse(chrome.onShowFileChooser(view, page, params));
        assertEquals(Manifest.permission.CAMERA, shadowOf(web).getLastRequestedPermission().requestedPermissions[1]);
        grantPermissions();
        // Once granted, the call succeeds and starts a chooser for result; the Uri returned in its
        // data is passed to the page's callback.
        assertTrue(chrome.onShowFileChooser(view, page, params));
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, chosen[0]);

        // A page that takes any file, with a camera: the photo taken is the answer.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Camera");
        // Registers an app that handles image and video capture, so the chooser can offer taking a
        // picture.
        shadowOf(web.getPackageManager()).addActivityIfNotPresent(camera);
        for (String action : new String[]{MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(web.getPackageManager()).addIntentFilterForActivity(camera, filter);
        }
        // The params return this same array, so changing it makes the page accept any file.
        accept[0] = "*/*";
        assertTrue(chrome.onShowFileChooser(view, page, params));
        chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        // The first extra intent of the chooser carries the output Uri the photo should be written
        // to; one byte is written there so the file is not empty.
        Uri photo = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(photo.getPath()).toPath(), new byte[]{1});
        // An empty result means the picture was taken with the camera, so the page receives the
        // output file's path.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals(photo.getPath(), chosen[0][0].getPath());

        boolean[] allowed = new boolean[1];
        chrome.onGeolocationPermissionsShowPrompt("http://pages.example/", (origin, allow, retain) -> allowed[0] = allow);
        // The location request is posted with a delay, so the looper is advanced 200 ms before it
        // is checked.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
        // The explanation of why location is needed is the last view added to the window manager,
        // read by its tvPurpose text.
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                .extract(web.getWindowManager())).getViews();
        assertEquals("位置权限： 用于调试应用",
                ((TextView) windows.get(windows.size() - 1).findViewById(R.id.tvPurpose)).getText().toString());
        // After the permission is granted, the prompt's positive button passes allow=true to the
        // WebView's callback.
        grantPermissions();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(allowed[0]);
    }
}
