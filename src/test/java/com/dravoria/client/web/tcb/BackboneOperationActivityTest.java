/*
 * A Robolectric test of BackboneOperationActivity that writes a command file to the project root,
 * picks it in the activity's file dialog and runs it against a StandIn console. It checks that
 * placeholders in the payload are filled from the page's environment, that the page's cookie is
 * sent, that the result dialog reports the run, that a run with the console gone reports an error,
 * and that the open button hands the page to another browser.
 */
package com.dravoria.client.web.tcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dravoria.client.R;
import com.dravoria.client.StandIn;
import com.dravoria.client.Wait;
import com.dravoria.client.dev.copydir.EdgeBrowserUtil;
import com.dravoria.client.dev.ui.AppsMainFragmentTest;
import com.dravoria.client.utils.FilePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BackboneOperationActivityTest {
    private static final String PAGE = "https://tcb.cloud.tencent.com/dev?envId=env-1#/overview";

    @Test
    public void runsACommandFileAgainstThePagesEnvironment() throws Exception {
        // The file holds a list of commands, each with a name, a console path and a payload string
        // with {{...}} placeholders.
        File commands = new File(FilePath.getProjectRootPath(), "命令.json");
        commands.getParentFile().mkdirs();
        Files.write(commands.toPath(), ("{\"命令集\":[{\"名称\":\"建库\",\"命令\":\"qcloud-weida/v1/capi?i=tcb/CreateTable\","
                + "\"负载\":\"{\\\"EnvId\\\":\\\"{{envId}}\\\",\\\"Db\\\":\\\"{{dbInstanceId}}@{{dbRegion}}\\\","
                + "\\\"Bucket\\\":\\\"{{stBucket}}@{{stRegion}}\\\",\\\"Fn\\\":\\\"{{fuRegion}}\\\"}\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        // The cookie is set for the page, and the console must receive it with the command.
        CookieManager.getInstance().setCookie(PAGE, "sid=s1");
        BackboneOperationActivity screen = Robolectric.buildActivity(BackboneOperationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BackboneOperationActivity.class)
                        .putExtra(BackboneOperationActivity.INTENT_EXT_URL, PAGE)).setup().get();

        // Running before a file is chosen only shows a toast.
        screen.findViewById(R.id.runFileButton).performClick();
        assertEquals("请先选择文件", ShadowToast.getTextOfLatestToast());

        // The file dialog lists the project root; clicking the entry shows its absolute path.
        screen.findViewById(R.id.selectFileButton).performClick();
        ListView files = AppsMainFragmentTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        shadowOf(files).performItemClick(AppsMainFragmentTest.indexOf(files, "命令.json"));
        assertEquals(commands.getAbsolutePath(), ((TextView) screen.findViewById(R.id.selectedFileTextView)).getText().toString());

        AlertDialog ran;
        // try-with-resources closes the console after this block, which sets up the error case
        // below.
        try (StandIn console = new StandIn("ConsoleServer", "weda-api.cloud.tencent.com", 443, StandIn.KEY)) {
            screen.findViewById(R.id.runFileButton).performClick();
            Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ran = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("[运行了] 建库", ran.getListView().getAdapter().getItem(0));
            List<String> recorded = console.lines().stream().filter(l -> l.startsWith("COMMAND")).collect(Collectors.toList());
            // envId comes from PAGE's query (env-1); the other placeholders are filled with the
            // values shown in the recorded line.
            assertEquals(List.of("COMMAND /qcloud-weida/v1/capi?i=tcb/CreateTable {\"EnvId\":\"env-1\","
                    + "\"Db\":\"tnt-env-1@ap-shanghai\",\"Bucket\":\"bucket-env-1@ap-guangzhou\",\"Fn\":\"ap-beijing\"} cookie=sid=s1"),
                    recorded);
        }
        // With the console gone, the run ends in an error and still says so.
        screen.findViewById(R.id.runFileButton).performClick();
        // A new dialog is waited for, so the check below can't read the earlier success dialog.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != ran);
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0).toString().startsWith("[运行错误]"));

        // Open sends PAGE to the browser package in EdgeBrowserUtil.EDGE_PACKAGE.
        screen.findViewById(R.id.openAppButton).performClick();
        Intent edge = shadowOf(screen).getNextStartedActivity();
        assertEquals(EdgeBrowserUtil.EDGE_PACKAGE, edge.getPackage());
        assertEquals(PAGE, edge.getDataString());
    }
}
