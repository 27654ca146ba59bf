/*
 * Robolectric tests for the apps tab of MainActivity. They check the project list (open and
 * delete), the three ways to create a project from the create dialog, and the tool buttons that
 * start other screens. Every test starts from a freshly built MainActivity with the apps tab
 * selected and the static preview directory cleared. The helpers findList, findView and indexOf
 * are public and static because other test classes use them to reach views inside dialogs.
 */
package com.dravoria.client.dev.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.pinyin.JuntuLauncher;
import com.dravoria.client.Config;
import com.dravoria.client.MainActivity;
import com.dravoria.client.MainApplication;
import com.dravoria.client.R;
import com.dravoria.client.Wait;
import com.dravoria.client.dev.copydir.FileCopyActivity;
import com.dravoria.client.dev.data.source.local.DevAppRepository;
import com.dravoria.client.update.DownloadUpdateActivity;
import com.dravoria.client.utils.FilePath;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import jackpal.androidterm.Term;

@RunWith(RobolectricTestRunner.class)
public class AppsMainFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openTheAppsTab() {
        // appDir is static and outlives each test, so it is cleared here to make the web display
        // button behave as if no project is open.
        AppPreviewActivity.appDir = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.appsMainFragment);
        // Runs delayed UI work as well, so the selected tab's fragment is attached before the
        // tests look up its views.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /**
     * Takes the next started intent off the shadow's queue. It returns that intent's class name,
     * or null when nothing was started, so each call consumes one start.
     */
    private String started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Opens the create dialog, ticks the radio button with the given id, and confirms. Idling lets
     * any follow-up dialog appear before the caller looks for it.
     */
    private AlertDialog chooseHowToCreate(int choice) {
        main.findViewById(R.id.create_app).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(choice)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void theProjectsShowOpenAndDelete() throws Exception {
        File folder = new File(FilePath.getProjectRootPath(), "my demo");
        // The nested src folder makes the project folder non-empty, so the later delete has to
        // remove a whole tree.
        assertTrue(new File(folder, "src").mkdirs());
        // Registers a cloned project with its repository URL, local path and display name, and the
        // list shows the display name.
        MainApplication.getApp().viewModel.clonedApp("https://gitee.com/me/demo.git", folder.getAbsolutePath(), "演示");
        // Pausing and resuming makes the fragment reload its list. The load happens off the main
        // thread, hence the polling wait that follows.
        controller.pause().resume();
        RecyclerView list = main.findViewById(R.id.dev_apps);
        Wait.until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("演示", ((TextView) row.findViewById(R.id.plant_item_title)).getText().toString());
        assertEquals(folder.getAbsolutePath(), ((TextView) row.findViewById(R.id.plant_item_des)).getText().toString());

        // Tapping a row opens the IDE, passing the project path in the "localPath" extra.
        row.performClick();
        Intent ide = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDevActivity.class.getName(), ide.getComponent().getClassName());
        assertEquals(folder.getAbsolutePath(), ide.getStringExtra("localPath"));

        // Deleting asks for confirmation first. Confirming removes the folder from disk, drops the
        // entry from the repository, and rewrites apps.json in the files directory.
        row.findViewById(R.id.delete_app).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> list.getChildCount() == 0);
        assertFalse(folder.exists());
        assertNull(DevAppRepository.mInstance.getApp(folder.getAbsolutePath()));
        String saved = new String(Files.readAllBytes(new File(main.getFilesDir(), "apps.json").toPath()));
        // "demo" appears in both the URL and the path, so its absence from apps.json shows the
        // whole entry is gone.
        assertFalse(saved.contains("demo"));
    }

    @Test
    public void aNewProjectFromTheListFromAGitUrlOrFromAFolder() {
        chooseHowToCreate(R.id.rb_jtu);
        // The rb_jtu choice opens the configured list of learning projects as a data URI.
        assertEquals(Config.getInstance().learnProjectList, shadowOf(main).getNextStartedActivity().getData());

        chooseHowToCreate(R.id.rb_input);
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty name shows a toast and leaves the input dialog open, which is
        // why the same dialog is filled in and confirmed again.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请输入项目名称", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_project_name)).setText(" 演示 ");
        ((EditText) input.findViewById(R.id.et_project_url)).setText("https://gitee.com/me/demo.git");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent clone = shadowOf(main).getNextStartedActivity();
        // The clone intent uses these literal action and extra keys, so they must stay in step
        // with the constants AppDevActivity reads.
        assertEquals("action_clone_url_git", clone.getAction());
        assertEquals("演示", clone.getStringExtra("prj_name"));
        assertEquals("https://gitee.com/me/demo.git", clone.getStringExtra("prj_url"));

        File folder = new File(FilePath.getProjectRootPath(), "mine");
        assertTrue(folder.mkdirs());
        // The local-folder choice lists folders under the project root with a trailing "/", and
        // the chosen path goes to the IDE as "localPath".
        chooseHowToCreate(R.id.rb_local_folder);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView folders = findList(chooser.getWindow().getDecorView());
        shadowOf(folders).performItemClick(indexOf(folders, "mine/"));
        ((AlertDialog) chooser).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(folder.getAbsolutePath(), shadowOf(main).getNextStartedActivity().getStringExtra("localPath"));
    }

    /**
     * Returns the first ListView found by findView, or null if the tree has none.
     */
    public static ListView findList(View view) {
        return (ListView) findView(view, ListView.class);
    }

    /** The first view of the type in the tree. */
    public static View findView(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches entries by equals against the adapter's items, so the items must be strings in this
     * exact form, such as "mine/". Throws AssertionError when the entry is missing, so the test
     * fails with its name.
     */
    public static int indexOf(ListView list, String entry) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError(entry + " not listed");
    }

    @Test
    public void theButtonsOpenTheirScreens() {
        // With the value 28 the dev environment button is shown and opens the download screen.
        // With 29 it is hidden.
        DevAppRepository.mInstance.setDevIdeInstalled(28);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_dev_env).getVisibility());
        main.findViewById(R.id.bt_dev_env).performClick();
        assertEquals(DownloadUpdateActivity.class.getName(), started());
        DevAppRepository.mInstance.setDevIdeInstalled(29);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.findViewById(R.id.bt_dev_env).getVisibility());

        main.findViewById(R.id.ib_ide).performClick();
        Intent ide = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDevActivity.class.getName(), ide.getComponent().getClassName());
        // The IDE button starts AppDevActivity with no extras at all, not with an empty path.
        assertNull(ide.getExtras());
        main.findViewById(R.id.ib_term).performClick();
        assertEquals(Term.class.getName(), started());
        main.findViewById(R.id.ib_ime).performClick();
        assertEquals(JuntuLauncher.class.getName(), started());
        main.findViewById(R.id.ib_markdown).performClick();
        assertEquals(FileCopyActivity.class.getName(), started());

        // With no project directory set, web display starts nothing and shows a toast. Once appDir
        // is set, the same button opens the preview.
        main.findViewById(R.id.ib_web_display).performClick();
        assertNull(started());
        assertEquals("请先打开项目", ShadowToast.getTextOfLatestToast());
        AppPreviewActivity.appDir = FilePath.getProjectRootPath();
        main.findViewById(R.id.ib_web_display).performClick();
        assertEquals(AppPreviewActivity.class.getName(), started());
    }
}
