/*
 * Robolectric tests that drive AppDevActivity through the IdePage helper. The IDE page is always
 * loaded from one fixed local URL, and the test reads its settings back from the JSON carried in
 * the "config" query parameter, using loadedConfig. The tests cover opening a folder, switching
 * folders by broadcast, cloning from an action or a jtu link through a folder chooser, and a back
 * press that leaves the final shutdown to the page.
 */
package com.dravoria.client.dev.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dravoria.client.utils.FilePath;
import com.dravoria.cordova.plugin.IdePage;
import com.dravoria.cordova.plugin.NativeFile;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDevActivityTest {

    public static JSONObject loadedConfig(IdePage page) throws Exception {
        Uri url = Uri.parse(shadowOf(page.webView()).getLastLoadedUrl());
        assertEquals("https://localhost/out/index.html", url.buildUpon().clearQuery().build().toString());
        return new JSONObject(url.getQueryParameter("config"));
    }

    @Test
    public void opensALocalFolder() throws Exception {
        // The folder must exist on disk before openFolder is called; mkdirs also succeeds quietly
        // when the folder is already there.
        File folder = new File(FilePath.getProjectRootPath(), "demo");
        folder.mkdirs();
        // Sets a "name" cookie on the dev host, and the test then expects that value as userName
        // in the page config.
        android.webkit.CookieManager.getInstance().setCookie(com.dravoria.client.Config.getInstance().devHostUrl, "name=me");
        IdePage page = IdePage.openFolder(folder.getAbsolutePath());
        JSONObject config = loadedConfig(page);
        assertEquals("me", config.getString("userName"));
        // The expected folder URI is "file:" followed directly by the absolute path, with no "//".
        assertEquals("file:" + folder.getAbsolutePath(), config.getString("folder-uri"));
        assertEquals("/android_asset/www/out", config.getString("appRoot"));
        assertEquals(FilePath.getHomeAbsolutePath(), config.getString("home_path"));
        // Opening a folder in the IDE also sets the static AppPreviewActivity.appDir, which the
        // preview screen reads later.
        assertEquals(folder.getAbsolutePath(), AppPreviewActivity.appDir);
        // The private fields are read through reflection. The test checks that a repository is
        // attached and that the Cordova view has the NativeFile plugin registered.
        assertNotNull(ReflectionHelpers.getField(page.activity, "repository"));
        CordovaWebView appView = ReflectionHelpers.getField(page.activity, "appView");
        assertTrue(appView.getPluginManager().getPlugin("NativeFile") instanceof NativeFile);

        File other = new File(FilePath.getProjectRootPath(), "other");
        other.mkdirs();
        // The reload broadcast reuses the same activity and page. Idling the main looper delivers
        // the broadcast before the new config is read.
        page.activity.sendBroadcast(new Intent(AppDevActivity.RELOAD_ACTION)
                .putExtra(AppDevActivity.RELOAD_EXT_FOLDER, other.getAbsolutePath()));
        ShadowLooper.idleMainLooper();
        assertEquals("file:" + other.getAbsolutePath(), loadedConfig(page).getString("folder-uri"));
    }

    /** The clone's target folder is picked in the chooser that the IDE shows first. */
    private static JSONObject cloneInto(IdePage page, String folderName) throws Exception {
        // Relies on the folder chooser being the most recent dialog. Its entries are folder names
        // with a trailing "/".
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView folders = AppsMainFragmentTest.findList(chooser.getWindow().getDecorView());
        shadowOf(folders).performItemClick(AppsMainFragmentTest.indexOf(folders, folderName + "/"));
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        JSONObject config = loadedConfig(page);
        JSONObject command = config.getJSONObject("command");
        assertEquals("git.clone", command.getString("cmd"));
        // The clone command's arg array holds the repository URL at index 0 and the target path at
        // index 1. The target path is the project root joined with the chosen folder name.
        assertEquals(new File(FilePath.getProjectRootPath(), folderName).getAbsolutePath(),
                command.getJSONArray("arg").getString(1));
        return config;
    }

    @Test
    public void clonesFromTheActionAndFromAJtuLink() throws Exception {
        // The "work" folder has to exist so that the chooser lists it.
        new File(FilePath.getProjectRootPath(), "work").mkdirs();
        // With the clone action, the display name comes unchanged from the project-name extra.
        IdePage page = new IdePage(new Intent(RuntimeEnvironment.getApplication(), AppDevActivity.class)
                .setAction(AppDevActivity.ACTION_CLONE_URL_GIT)
                .putExtra(AppDevActivity.EXTRAS_PROJECT_NAME, "演示")
                .putExtra(AppDevActivity.EXTRAS_PROJECT_URL, "https://gitee.com/me/demo.git"));
        JSONObject config = cloneInto(page, "work");
        assertEquals("演示", config.getString("display-name"));
        assertEquals("https://gitee.com/me/demo.git", config.getJSONObject("command").getJSONArray("arg").getString(0));

        // A jtu link carries the repository in its git parameter. The test expects the display
        // name "you/web" here, not the pn value alone.
        page = new IdePage(new Intent(Intent.ACTION_VIEW,
                Uri.parse("jtu://open?git=https://gitee.com/you/web.git&pn=web&un=you")));
        config = cloneInto(page, "work");
        assertEquals("you/web", config.getString("display-name"));
        assertEquals("https://gitee.com/you/web.git", config.getJSONObject("command").getJSONArray("arg").getString(0));
    }

    @Test
    public void backAsksThePageToShutDown() throws Exception {
        IdePage page = IdePage.openFolder(FilePath.getProjectRootPath());
        // Registers a lifecycle listener in the page and keeps the returned handle, so results
        // delivered to that listener can be read later.
        String lifecycle = page.exec("lf_register");

        // A back press does not finish the activity. It shows a confirmation dialog instead.
        page.activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出开发吗？", ((android.widget.TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming sends exactly one event, 0.0, to the page's listener. The number arrives as a
        // double after the JSON round trip, and the activity keeps running until the page itself
        // asks to shut down.
        assertEquals(List.of(0.0), page.results(lifecycle));
        assertTrue(!page.activity.isFinishing());

        page.exec("lf_shutdown");
        assertTrue(page.activity.isFinishing());
    }
}
