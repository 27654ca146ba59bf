/*
 * Drives FileCopyActivity. A source folder and a destination folder are picked through the folder
 * chooser dialog, and the start button is enabled only once both are set. The copy then runs until
 * the result text reports it is done. The second test checks that the browser button opens a store
 * page when the browser is absent, and launches the browser once the package manager knows its
 * launcher activity.
 */
package com.dravoria.client.dev.copydir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.dravoria.client.R;
import com.dravoria.client.Wait;
import com.dravoria.client.dev.ui.AppsMainFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileCopyActivityTest {

    /** Picks a folder in the chooser: into each named subfolder, then Select. */
    private static void choose(String... path) {
        // Each item click moves the same chooser into the named folder, whose list entry ends in a
        // slash. With no names, Select takes the folder the chooser starts in, which the
        // destination step shows is the public Downloads folder.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        for (String folder : path) {
            ListView list = chooser.findViewById(R.id.folder_list);
            shadowOf(list).performItemClick(AppsMainFragmentTest.indexOf(list, folder + "/"));
        }
        chooser.findViewById(R.id.btn_select).performClick();
    }

    @Test
    public void copiesAFolderOutToTheDownloads() throws Exception {
        FileCopyActivity screen = Robolectric.buildActivity(FileCopyActivity.class).setup().get();
        File source = new File(screen.getFilesDir(), "proj");
        new File(source, "sub").mkdirs();
        // The source holds one text file at the top and one binary file in a subfolder, so the
        // copy must recurse and keep the bytes unchanged.
        Files.write(new File(source, "a.txt").toPath(), "甲".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(source, "sub/b.png").toPath(), new byte[]{1, 2});
        assertFalse(screen.findViewById(R.id.btn_start_copy).isEnabled());

        screen.findViewById(R.id.btn_select_source).performClick();
        choose("proj");
        // Choosing a source alone does not enable the start button.
        assertFalse(screen.findViewById(R.id.btn_start_copy).isEnabled());
        screen.findViewById(R.id.btn_select_dest).performClick();
        choose();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(downloads.getAbsolutePath(), ((TextView) screen.findViewById(R.id.tv_dest_path)).getText().toString());
        assertTrue(screen.findViewById(R.id.btn_start_copy).isEnabled());

        screen.findViewById(R.id.btn_start_copy).performClick();
        TextView result = screen.findViewById(R.id.tv_result);
        // The result text reaches its final form with two files copied and none failed, and the
        // folder lands as proj under Downloads.
        Wait.until(() -> result.getText().toString().startsWith("复制完成"));
        assertEquals("复制完成\n成功: 2\n失败: 0\n目标路径: " + downloads.getPath() + "/proj", result.getText().toString());
        assertArrayEquals("甲".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(downloads, "proj/a.txt").toPath()));
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(new File(downloads, "proj/sub/b.png").toPath()));
    }

    @Test
    public void opensEdgeOrItsStorePage() {
        FileCopyActivity screen = Robolectric.buildActivity(FileCopyActivity.class).setup().get();
        screen.findViewById(R.id.btn_open_download_edge).performClick();
        // With the browser not installed, the button falls back to the store's details page for
        // its package.
        assertEquals("market://details?id=com.microsoft.emmx", shadowOf(screen).getNextStartedActivity().getDataString());

        ComponentName edge = new ComponentName(EdgeBrowserUtil.EDGE_PACKAGE, "Main");
        // Registering an activity with a MAIN and LAUNCHER filter under that package makes it
        // resolve as the launch intent, so the second click starts it directly.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(edge);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(edge, launcher);
        screen.findViewById(R.id.btn_open_download_edge).performClick();
        assertEquals(edge, shadowOf(screen).getNextStartedActivity().getComponent());
        ShadowLooper.idleMainLooper();
    }
}
