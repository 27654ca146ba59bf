/*
 * Robolectric tests for ReceiveFileActivity, which takes a stream shared with ACTION_SEND and
 * either saves it under the project root or unpacks it as a zip into a chosen folder. The test
 * registers the shared content on the shadow content resolver, and piped streams let it decide
 * when data arrives. Progress is read from the status text view, and off-thread work is awaited by
 * polling. The tests cover a plain save, a save after the screen is recreated, a cancel partway
 * through a copy, unzipping, and shares that carry no file.
 */
package com.dravoria.client.dev.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dravoria.client.R;
import com.dravoria.client.Wait;
import com.dravoria.client.utils.FilePath;
import com.rustamg.filedialogs.SaveFileDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ReceiveFileActivityTest {
    /**
     * The file name is encoded into the URI's last segment, and the save dialog proposes the
     * decoded name "报告.txt".
     */
    private static final Uri STREAM = Uri.parse("content://other.app/files/" + Uri.encode("报告.txt"));

    private ActivityController<ReceiveFileActivity> controller;

    /**
     * Builds the share intent with the extract flag and sets up the activity. The stream is
     * registered after setup but before idling the looper, so it is in place by the time the
     * queued work runs.
     */
    private ReceiveFileActivity receive(InputStream content, boolean extract) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, STREAM)
                .putExtra(ReceiveFileActivity.EXT_EXTRACT_FILES, extract);
        controller = Robolectric.buildActivity(ReceiveFileActivity.class, send).setup();
        ReceiveFileActivity screen = controller.get();
        shadowOf(screen.getContentResolver()).registerInputStream(STREAM, content);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static String info(ReceiveFileActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_info)).getText().toString();
    }

    /**
     * Finds the save dialog fragment by its class-name tag. It checks that the title is the
     * project root and that the name field is prefilled, then confirms.
     */
    private static void save(ReceiveFileActivity screen, String expectedName) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(SaveFileDialog.class.getName());
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        assertEquals(FilePath.getProjectRootPath(), ((TextView) shown.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(expectedName, ((android.widget.EditText) AppsMainFragmentTest.findView(
                shown.getWindow().getDecorView(), android.widget.EditText.class)).getText().toString());
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savesASharedFile() throws Exception {
        byte[] content = "共享的内容".getBytes(StandardCharsets.UTF_8);
        ReceiveFileActivity screen = receive(new ByteArrayInputStream(content), false);
        save(screen, "报告.txt");
        // The copy runs off the main thread, so the success status is polled for.
        Wait.until(() -> "文件保存成功".equals(info(screen)));
        assertArrayEquals(content, Files.readAllBytes(new File(FilePath.getProjectRootPath(), "报告.txt").toPath()));
    }

    @Test
    public void savesAfterTheScreenTurns() throws Exception {
        receive(new ByteArrayInputStream(new byte[]{1}), false);
        // Recreating the activity mimics a configuration change. The save dialog fragment must
        // come back on the new instance and still lead to a successful save.
        ReceiveFileActivity screen = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        save(screen, "报告.txt");
        Wait.until(() -> "文件保存成功".equals(info(screen)));
    }

    @Test
    public void stopsACopyWhenAsked() throws Exception {
        PipedOutputStream sender = new PipedOutputStream();
        // The pipe buffer is 1 << 16 = 65536 bytes, so each 2048-byte write returns at once. The
        // copy then blocks waiting for more data, which holds it in the receiving state.
        PipedInputStream stream = new PipedInputStream(sender, 1 << 16);
        ReceiveFileActivity screen = receive(stream, false);
        save(screen, "报告.txt");
        sender.write(new byte[2048]);
        Wait.until(() -> "接收文件中".equals(info(screen)));
        // The home button asks before cancelling, and confirming keeps the screen open so the
        // cancelled status can be shown.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        // The second write lets the blocked copy continue. After that the status reads cancelled
        // and the partly written file no longer exists.
        sender.write(new byte[2048]);
        Wait.until(() -> "接收文件已取消".equals(info(screen)));
        assertFalse(new File(FilePath.getProjectRootPath(), "报告.txt").exists());
        sender.close();
    }

    @Test
    public void unzipsIntoAChosenFolder() throws Exception {
        // Builds a one-entry zip in memory with the entry web/index.html.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("web/index.html"));
            out.write("<p>hi</p>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File into = new File(FilePath.getProjectRootPath(), "into");
        into.mkdirs();
        PipedOutputStream sender = new PipedOutputStream();
        // With the extract flag set, the screen shows a folder chooser instead of the save dialog.
        ReceiveFileActivity screen = receive(new PipedInputStream(sender, 1 << 16), true);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView folders = AppsMainFragmentTest.findList(chooser.getWindow().getDecorView());
        shadowOf(folders).performItemClick(AppsMainFragmentTest.indexOf(folders, "into/"));
        // The sender waits one second, writes the archive and closes the pipe. Closing ends the
        // stream, which lets the extraction finish.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
                sender.write(zip.toByteArray());
                sender.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The screen stays free while the archive comes in.
        assertEquals("展开文件中", info(screen));
        Wait.until(() -> "展开文件成功".equals(info(screen)));
        // The entry's relative path is kept under the chosen folder.
        assertEquals("<p>hi</p>", new String(Files.readAllBytes(new File(into, "web/index.html").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void onlyFilesAreReceived() {
        // A share with only EXTRA_TEXT and no stream shows a toast and finishes the activity.
        ReceiveFileActivity screen = Robolectric.buildActivity(ReceiveFileActivity.class,
                new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "text")).setup().get();
        assertEquals("只接收文件", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
