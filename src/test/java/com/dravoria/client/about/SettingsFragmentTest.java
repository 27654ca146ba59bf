/*
 * Exercises the developer settings screen against real files in the app's home folder. open() sets
 * the dev tools version in DevAppRepository before building DevSettingsActivity, and tap() clicks
 * a preference by its key. Results that arrive from other threads are awaited with Wait, either on
 * a toast or on a preference's icon id, which is read by reflection. The Git and SSH steps use
 * files under StandIn.BUILD, such as the tools copied into home and the git-hosts key list.
 */
package com.dravoria.client.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.provider.Settings;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.dravoria.client.MyTermShortcutReceiver;
import com.dravoria.client.MyVsCodeShortcutReceiver;
import com.dravoria.client.R;
import com.dravoria.client.StandIn;
import com.dravoria.client.Wait;
import com.dravoria.client.dev.data.source.local.DevAppRepository;
import com.dravoria.client.dev.ui.AppDevActivity;
import com.dravoria.client.update.DownloadUpdateActivity;
import com.dravoria.client.utils.FilePath;
import com.dravoria.client.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import jackpal.androidterm.Term;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private DevSettingsActivity screen;
    private SettingsFragment settings;

    private void open(int devToolsVersion) {
        // The version goes onto the shared repository before the screen exists. As the first test
        // shows, 28 leaves the download entry visible and 29 hides it.
        DevAppRepository.mInstance.setDevIdeInstalled(devToolsVersion);
        screen = Robolectric.buildActivity(DevSettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        settings = (SettingsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private Preference tap(String key) {
        Preference pref = settings.findPreference(key);
        pref.performClick();
        // Idling after the click runs work the preference posts to the main thread; work on other
        // threads still needs Wait.
        ShadowLooper.idleMainLooper();
        return pref;
    }

    private static int icon(Preference pref) {
        // The icon's resource id is read from the private mIconResId field so it can be compared
        // with the R.drawable ids for ok and error.
        return ReflectionHelpers.getField(pref, "mIconResId");
    }

    private void waitForIcon(String key, int icon) {
        Wait.until(() -> icon(settings.findPreference(key)) == icon);
    }

    private void waitForToast(String text) {
        // Waits until a toast with exactly this text has been shown. It then clears the toast
        // record so a later wait on the same text cannot match the old toast.
        Wait.until(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    @Test
    public void withoutTheDevToolsOnlyTheirDownloadWorks() {
        // Without the tools, a tool action only toasts a request to install them and leaves no key
        // file behind.
        open(28);
        assertTrue(settings.findPreference("download_dev_tools").isVisible());
        tap("gen_ssh_key_pair");
        assertEquals("请先下载安装开发工具", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(FilePath.getHomePath(), ".ssh/id_rsa").exists());
        tap("download_dev_tools");
        assertEquals(DownloadUpdateActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Changing the version while the screen is open hides the download entry once the main
        // looper runs, without reopening the screen.
        DevAppRepository.mInstance.setDevIdeInstalled(29);
        ShadowLooper.idleMainLooper();
        assertFalse(settings.findPreference("download_dev_tools").isVisible());
    }

    @Test
    public void gitAndYarn() throws Exception {
        open(29);
        // yarn isn't there yet.
        tap("set_yarn_config");
        waitForToast("yarn 配置失败。");
        File home = FilePath.getHomePath();
        // cp -r with the trailing /. copies the folder's contents, hidden files included, straight
        // into home rather than into a dev-tools subfolder. waitFor makes the copy finish before
        // the next step.
        new ProcessBuilder("cp", "-r", new File(StandIn.BUILD, "dev-tools").getPath() + "/.", home.getPath())
                .start().waitFor();

        EditTextPreference name = settings.findPreference("git_config_username");
        tap("git_config_username");
        // EditTextPreference opens its editor as a DialogFragment under the preference library's
        // fixed tag, which is how the test reaches the text field.
        DialogFragment dialog = (DialogFragment) settings.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((EditText) dialog.getDialog().findViewById(android.R.id.edit)).setText("张三");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Waiting on the summary gives the new name time to reach .gitconfig, which is read next.
        Wait.until(() -> "张三".equals(name.getSummary()));
        String gitconfig = new String(Files.readAllBytes(new File(home, ".gitconfig").toPath()), StandardCharsets.UTF_8);
        assertTrue(gitconfig.contains("name = 张三"));

        tap("set_git_config_username_email_and_others");
        waitForToast("Git 配置成功。");
        gitconfig = new String(Files.readAllBytes(new File(home, ".gitconfig").toPath()), StandardCharsets.UTF_8);
        assertTrue(gitconfig.contains("quotepath = false"));
        assertTrue(gitconfig.contains("pager = more"));
        assertEquals(R.drawable.ic_pre_ok, icon(settings.findPreference("set_git_config_username_email_and_others")));

        // With the tools now in home, the same yarn action that failed at the start succeeds.
        tap("set_yarn_config");
        waitForToast("yarn 配置成功。");
        assertEquals(R.drawable.ic_pre_ok, icon(settings.findPreference("set_yarn_config")));
    }

    @Test
    public void sshKeysAndHosts() throws Exception {
        open(29);
        tap("gen_ssh_key_pair");
        waitForToast("生成ssh key成功。");
        File publicKey = new File(FilePath.getHomePath(), ".ssh/id_rsa.pub");
        assertTrue(publicKey.isFile());
        assertEquals(R.drawable.ic_pre_ok, icon(settings.findPreference("gen_ssh_key_pair")));

        tap("copy_ssh_public_key");
        String key = new String(Files.readAllBytes(publicKey.toPath()), StandardCharsets.UTF_8);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard content and the follow-up dialog are awaited together, because both come
        // from the copy action.
        Wait.until(() -> clipboard.hasPrimaryClip() && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Confirming the dialog opens the Git host's SSH key page in WebActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://gitee.com/profile/sshkeys", page.getDataString());

        tap("add_host_into_known_hosts");
        waitForIcon("add_host_into_known_hosts", R.drawable.ic_pre_ok);
        String knownHosts = new String(Files.readAllBytes(new File(FilePath.getHomePath(), ".ssh/known_hosts").toPath()));
        assertTrue(knownHosts.contains("gitee.com ecdsa-sha2-nistp256 "));
        // A second add finds the host already listed and shows a toast straight away, with nothing
        // to wait for.
        tap("add_host_into_known_hosts");
        assertEquals("主机名已经在已知主机名中", ShadowToast.getTextOfLatestToast());

        tap("check_ssh_public_key_setting");
        // While the key list lacks this key, the check fails and the copy step gets the error
        // icon.
        waitForToast("该设备上的Git安全外壳(SSH)公钥好像没有。请复制Git 安全外壳（SSH）公钥并设置");
        assertEquals(R.drawable.ic_pre_error, icon(settings.findPreference("copy_ssh_public_key")));

        // The user pastes the copied key on the host's key page.
        try (FileWriter keys = new FileWriter(new File(StandIn.BUILD, "git-hosts/authorized_keys"))) {
            keys.write(key);
        }
        // The finally block empties authorized_keys again, because the file sits in the shared
        // build folder and would otherwise let later runs pass the check.
        try {
            tap("check_ssh_public_key_setting");
            waitForToast("Git安全外壳(SSH)已经设置成功。");
            assertEquals(R.drawable.ic_pre_ok, icon(settings.findPreference("copy_ssh_public_key")));
            assertEquals(R.drawable.ic_pre_ok, icon(settings.findPreference("check_ssh_public_key_setting")));
        } finally {
            new FileWriter(new File(StandIn.BUILD, "git-hosts/authorized_keys")).close();
        }
    }

    @Test
    public void appDetailsAndShortcuts() throws Exception {
        open(29);
        tap("open_app_detail");
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:cn.net.jtu.client", details.getDataString());

        ShortcutManager shortcuts = screen.getSystemService(ShortcutManager.class);
        // Pinning is enabled on the shadow so that both requests end up in getPinnedShortcuts, in
        // the order they were made.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        tap("create_ide_short_cut");
        tap("create_term_short_cut");
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(AppDevActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertEquals(Term.class.getName(), pinned.get(1).getIntent().getComponent().getClassName());

        // The launcher answers through the callbacks the app handed over.
        for (Class<?> receiver : new Class<?>[]{MyVsCodeShortcutReceiver.class, MyTermShortcutReceiver.class}) {
            ShadowLog.clear();
            // FLAG_NO_CREATE returns only a PendingIntent the app has already registered, so
            // sending it plays the launcher's callback. It returns null if the app never handed
            // one over, and send would then throw.
            PendingIntent.getBroadcast(screen, 0, new Intent(screen, receiver), PendingIntent.FLAG_NO_CREATE).send();
            ShadowLooper.idleMainLooper();
            // Each receiver is expected to log under the ShortcutReceiver tag; clearing the log
            // first ties the entry to this broadcast.
            assertEquals("ShortcutReceiver", ShadowLog.getLogsForTag("ShortcutReceiver").get(0).tag);
        }
    }
}
