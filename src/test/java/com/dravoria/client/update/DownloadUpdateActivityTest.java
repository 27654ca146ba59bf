/*
 * Tests DownloadUpdateActivity's two update paths against a StandIn FolderServer on port 443 that
 * serves a temporary site folder. Each test publishes a JSON description under dev/ with
 * publish(), clicks an update button, answers the AlertDialog, and waits for the toast or intent
 * that ends the flow. The dev-tools path downloads a tar.gz built from the build's dev-tools
 * folder, then checks the installed files, the version and the progress. The app path downloads an
 * APK and checks the install intent. Both tests end by closing the server to cover failures.
 */
package com.dravoria.client.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dravoria.client.R;
import com.dravoria.client.StandIn;
import com.dravoria.client.Wait;
import com.dravoria.client.dev.data.source.local.DevAppRepository;
import com.dravoria.client.utils.FilePath;
import com.dravoria.client.utils.SystemUtils;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadUpdateActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File site;
    private StandIn server;
    private DownloadUpdateActivity screen;

    @Before
    public void startTheUpdateServer() throws Exception {
        site = tmp.newFolder("site");
        // The dev folder must exist before publish() writes into it.
        new File(site, "dev").mkdirs();
        server = new StandIn("FolderServer", "www.appmaker.example", 443, site.getPath(), StandIn.KEY);
        screen = Robolectric.buildActivity(DownloadUpdateActivity.class).setup().get();
    }

    @After
    public void stopTheUpdateServer() {
        server.close();
    }

    /**
     * Overwrites any earlier description of the same name, which is how a test offers a newer or
     * an unsupported version.
     */
    private void publish(String name, JSONObject info) throws Exception {
        try (FileWriter w = new FileWriter(new File(site, "dev/" + name))) {
            w.write(info.toString());
        }
    }

    private JSONObject devTools(int ver, int support) throws Exception {
        File archive = new File(site, "dev/dev.tar.gz");
        // Packs the bin and lib folders with the system tar command, so tar must be on the PATH;
        // the archive's real length goes into size.
        new ProcessBuilder("tar", "czf", archive.getPath(), "-C", new File(StandIn.BUILD, "dev-tools").getPath(), "bin", "lib")
                .inheritIO().start().waitFor();
        // support is 1 or 0 in these tests, and 0 leads to the ABI refusal; installSize is fixed
        // at 5000000 bytes.
        return new JSONObject().put("ver", ver).put("des", "开发工具").put("support", support)
                .put("url", "https://www.appmaker.example/dev/dev.tar.gz")
                .put("size", archive.length()).put("installSize", 5000000);
    }

    private AlertDialog waitForDialog() {
        // Polls until the latest dialog is a showing AlertDialog, because the update check
        // finishes asynchronously.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void waitForToast(String text) {
        Wait.until(() -> ShadowToast.showedToast(text));
        // Reset so that a later wait for the same text cannot match this toast; the failure toast
        // is expected twice in a row.
        ShadowToast.reset();
    }

    @Test
    public void updatesTheDevTools() throws Exception {
        JSONObject tools = devTools(29, 1);
        publish("dev_scripts.json", tools);
        screen.findViewById(R.id.tv_update_dev_tool).performClick();
        AlertDialog ask = waitForDialog();
        // Sizes are shown in units of 1024 and truncated: installSize 5000000 / 1048576 ≈ 4.77
        // shows as 4兆字.
        assertEquals("版本: 29\n描述: 开发工具\n下载大小: 1兆字\n解压后大小: 4兆字", message(ask));

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(screen.getString(R.string.dev_tool_install_compiler_dep_success));
        assertEquals(29, DevAppRepository.mInstance.getDevIdeVersionValue());
        assertTrue(new File(FilePath.getHomeBinPath(), "yarn").isFile());
        assertTrue(new File(FilePath.getHomePath(), "lib/cli.js").isFile());
        // The intermediate dev.tar must be gone after unpacking.
        assertTrue(!new File(FilePath.getHomePath(), "dev.tar").exists());
        assertEquals(100, screen.getSharedPreferences("app_dev", 0).getInt("download_progress", 0));
        assertTrue(((ProgressBar) screen.findViewById(R.id.dev_env_progress)).getProgress() > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.dev_env_install_layout).getVisibility());
        assertEquals("未知", ((TextView) screen.findViewById(R.id.dev_env_info_title)).getText().toString());

        screen.findViewById(R.id.tv_update_dev_tool).performClick();
        // Version 29 is still the one published, so the check reports that the latest is
        // installed.
        waitForToast(screen.getString(R.string.dev_tool_already_install_latest_compiler_dep));

        publish("dev_scripts.json", devTools(30, 0));
        screen.findViewById(R.id.tv_update_dev_tool).performClick();
        // support 0 is refused with the not-supported message followed by the device ABI.
        waitForToast(screen.getString(R.string.not_support_abi) + SystemUtils.getAbi());

        // The server goes away between the check and the download.
        publish("dev_scripts.json", devTools(31, 1));
        screen.findViewById(R.id.tv_update_dev_tool).performClick();
        AlertDialog newer = waitForDialog();
        // The server closes after the check but before the download is confirmed, so the download
        // itself fails.
        server.close();
        newer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(screen.getString(R.string.dev_tool_install_compiler_dep_failed));
        screen.findViewById(R.id.tv_update_dev_tool).performClick();
        // With the server gone, the check fails as well and shows the same failure toast.
        waitForToast(screen.getString(R.string.dev_tool_install_compiler_dep_failed));
    }

    @Test
    public void updatesTheApp() throws Exception {
        File apk = new File(site, "dev/JtuApp.apk");
        // 300000 zero bytes; 300000 / 1024 ≈ 292.97 shows as 292千字.
        Files.write(apk.toPath(), new byte[300000]);
        publish("app_v2.json", new JSONObject().put("ver", 80).put("des", "新版").put("size", apk.length())
                .put("url", "https://www.appmaker.example/dev/JtuApp.apk"));

        screen.findViewById(R.id.tv_update_app).performClick();
        AlertDialog ask = waitForDialog();
        assertEquals("版本: 80\n描述: 新版\n下载大小: 292千字", message(ask));
        // Refusing and cancelling must each hide the check progress again, so both ways out are
        // tested.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.until(() -> screen.findViewById(R.id.check_app_progress).getVisibility() == View.GONE);
        screen.findViewById(R.id.tv_update_app).performClick();
        waitForDialog().cancel();
        Wait.until(() -> screen.findViewById(R.id.check_app_progress).getVisibility() == View.GONE);

        screen.findViewById(R.id.tv_update_app).performClick();
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The install intent is started from the application context, so that shadow is checked
        // rather than the activity's.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://cn.net.jtu.client.fileprovider/download/JtuApp.apk", install.getDataString());
        // The APK is saved in the app's external Downloads folder, under the name from the URL and
        // at the full published length.
        File saved = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "JtuApp.apk");
        assertEquals(apk.length(), saved.length());
        Wait.until(() -> screen.findViewById(R.id.check_app_progress).getVisibility() == View.GONE);

        // A published version of 79, below the 80 offered earlier, is reported as already up to
        // date.
        publish("app_v2.json", new JSONObject().put("ver", 79).put("url", "https://www.appmaker.example/dev/JtuApp.apk"));
        screen.findViewById(R.id.tv_update_app).performClick();
        waitForToast("已经安装了最新版的君土应用");

        server.close();
        // With the server closed, the check fails and shows the failure toast.
        screen.findViewById(R.id.tv_update_app).performClick();
        waitForToast("检查君土应用更新失败");
    }
}
