/*
 * Robolectric tests that drive the plugin's native actions through an IdePage opened on the
 * project root. Each test calls an action by name with exec, keeps the callback id it returns, and
 * checks the values that id has collected, either the newest or all of them. The actions covered
 * are the clipboard, folder watching, SQLite, shutdown, child processes, git cloning, terminals,
 * dialogs, sharing and opening URLs. Results from background work arrive later, so the tests poll
 * with Wait.until until the expected value shows up. The page is created before each test and
 * closed after it, so each test starts with a fresh page.
 */
package com.dravoria.cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dravoria.client.MainApplication;
import com.dravoria.client.StandIn;
import com.dravoria.client.Wait;
import com.dravoria.client.dev.data.source.local.DevApp;
import com.dravoria.client.dev.ui.AppDevActivityTest;
import com.dravoria.client.dev.ui.AppPreviewActivity;
import com.dravoria.client.dev.ui.AppsMainFragmentTest;
import com.dravoria.client.utils.FilePath;
import com.rustamg.filedialogs.SaveFileDialog;

import jackpal.androidterm.Term;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

/**
 * Runs on the JVM against Robolectric's Android shadows, so dialogs and started activities are
 * checked through shadowOf and ShadowDialog rather than on a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeFileTest {
    /**
     * A new page for every test, set in openTheIde and released in closeTheIde.
     */
    private IdePage page;

    @Before
    public void openTheIde() {
        page = IdePage.openFolder(FilePath.getProjectRootPath());
    }

    @After
    public void closeTheIde() {
        // JUnit runs this after a failing test too, so the page is closed either way.
        page.close();
    }

    /**
     * Results for a callback id pile up in arrival order; this returns the newest. With no results
     * yet, get(-1) throws IndexOutOfBoundsException.
     */
    private Object last(String callbackId) throws Exception {
        List<Object> results = page.results(callbackId);
        return results.get(results.size() - 1);
    }

    @Test
    public void theClipboard() throws Exception {
        // Numbers come back as Double, so the expected value must be 0.0: an int 0 would box to
        // Integer and assertEquals(Object, Object) would fail.
        assertEquals(0.0, last(page.exec("hasResource")));
        assertEquals("", last(page.exec("paste")));
        assertEquals("你好", last(page.exec("copy", "你好")));
        ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the system ClipboardManager directly, which shows that copy writes to the platform
        // clipboard and not to a private buffer.
        assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1.0, last(page.exec("hasResource")));
        assertEquals("你好", last(page.exec("paste")));
        page.exec("clear");
        assertEquals("", last(page.exec("paste")));
    }

    /** The events the watch has sent, as "type path". */
    private String events(String watch) throws Exception {
        // Only JSONObject results with an "event" key count, so the first result, which carries
        // the watch key, is skipped. For example, {"event":{"type":"added","path":"/h/a.txt"}}
        // adds the line "added /h/a.txt".
        StringBuilder sb = new StringBuilder();
        for (Object o : page.results(watch)) {
            if (o instanceof JSONObject && ((JSONObject) o).has("event")) {
                JSONObject e = ((JSONObject) o).getJSONObject("event");
                sb.append(e.getString("type")).append(' ').append(e.getString("path")).append('\n');
            }
        }
        return sb.toString();
    }

    @Test
    public void watchingAFolderAndItsSubfolders() throws Exception {
        File folder = new File(FilePath.getHomePath(), "watched");
        File sub = new File(folder, "sub");
        // The subfolder exists before the watch starts, so the events checked below show that
        // files in a nested folder are reported.
        assertTrue(sub.mkdirs());
        String watch = page.exec("startWatch", folder.getAbsolutePath());
        // The first result of startWatch holds the key that stopWatch needs.
        String key = ((JSONObject) page.results(watch).get(0)).getString("key");

        File a = new File(sub, "a.txt");
        assertTrue(a.createNewFile());
        // Wait.until takes a boolean check, and events throws a checked exception, so call wraps
        // it.
        Wait.until(() -> call(() -> events(watch).contains("added " + a.getAbsolutePath())));
        try (FileWriter w = new FileWriter(a)) {
            w.write("x");
        }
        // Writing content into the existing file must be reported as "changed", not as another
        // "added".
        Wait.until(() -> call(() -> events(watch).contains("changed " + a.getAbsolutePath())));
        assertTrue(a.delete());
        Wait.until(() -> call(() -> events(watch).contains("deleted " + a.getAbsolutePath())));

        page.exec("stopWatch", key);
        String before = events(watch);
        assertTrue(new File(folder, "b.txt").createNewFile());
        // Gives the watcher time to report anything late; the whole event text must then be
        // unchanged, so b.txt produced no event.
        Thread.sleep(500);
        assertEquals(before, events(watch));
    }

    /**
     * Turns a Callable's checked exception into a RuntimeException so that lambdas passed to
     * Wait.until can use helpers that throw Exception. An error then fails the test instead of
     * being read as false.
     */
    static boolean call(java.util.concurrent.Callable<Boolean> c) {
        try {
            return c.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void sqlite() throws Exception {
        String db = new File(FilePath.getHomePath(), "db/state.vscdb").getAbsolutePath();
        // A single db_exec call runs several statements separated by ';'.
        page.exec("db_exec", db, "CREATE TABLE ItemTable (_id INTEGER PRIMARY KEY, key TEXT, value TEXT);"
                + "INSERT INTO ItemTable (key, value) VALUES ('a', '1');INSERT INTO ItemTable (key, value) VALUES ('b', '2')");
        JSONObject first = (JSONObject) last(page.exec("db_get", db, "SELECT * FROM ItemTable ORDER BY key"));
        // db_get returns only the first row, as an object. The expected JSON has no _id field even
        // though SELECT * asks for that column.
        assertEquals("{\"key\":\"a\",\"value\":\"1\"}", first.toString());

        // "delete" lists keys to remove and "insert" lists [key, value] pairs; here a is removed
        // and c=3 is added.
        page.exec("db_updateItems", db, new JSONObject()
                .put("delete", new JSONArray().put("a"))
                .put("insert", new JSONArray().put(new JSONArray().put("c").put("3"))));
        JSONArray all = (JSONArray) last(page.exec("db_all", db, "SELECT key, value FROM ItemTable ORDER BY key"));
        assertEquals("[{\"key\":\"b\",\"value\":\"2\"},{\"key\":\"c\",\"value\":\"3\"}]", all.toString());

        // A bad entry fails the update as a whole, and the database stays usable.
        assertEquals("Wrong Args", last(page.exec("db_updateItems", db, new JSONObject()
                .put("delete", new JSONArray().put("b")).put("insert", new JSONArray().put("d")))));
        // b is still present, so the delete that came before the bad insert ("d" is not a pair)
        // was not kept.
        all = (JSONArray) last(page.exec("db_all", db, "SELECT key FROM ItemTable ORDER BY key"));
        assertEquals("[{\"key\":\"b\"},{\"key\":\"c\"}]", all.toString());

        // A plain name is a database of the app's own.
        page.exec("db_exec", "plain.db", "CREATE TABLE t (v TEXT);INSERT INTO t VALUES ('p')");
        assertEquals("[{\"v\":\"p\"}]", last(page.exec("db_all", "plain.db", "SELECT v FROM t")).toString());
    }

    @Test
    public void theShutdownCanBeCancelledOrConfirmed() throws Exception {
        // The id returned by lf_register collects the lifecycle results checked at the end.
        String lifecycle = page.exec("lf_register");
        Lifecycle.shutdown(() -> page.activity.finish());
        page.exec("lf_cancelShutdown");
        page.exec("lf_shutdown");
        // The shutdown was cancelled before lf_shutdown, so the finishing runnable did not run.
        assertFalse(page.activity.isFinishing());

        // Confirming first lets the next lf_shutdown run the runnable and finish the activity.
        page.exec("lf_okShutdown");
        Lifecycle.shutdown(() -> page.activity.finish());
        page.exec("lf_shutdown");
        assertTrue(page.activity.isFinishing());
        // The lifecycle callback ends with exactly three values, in this order, all as Double.
        assertEquals(List.of(0.0, 1.0, 0.0), page.results(lifecycle));
    }

    private JSONObject lastObject(String callbackId) throws Exception {
        return (JSONObject) last(callbackId);
    }

    /** Everything the callback got under "stdout", joined. */
    private String stdout(String callbackId) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Object o : page.results(callbackId)) {
            if (o instanceof JSONObject && ((JSONObject) o).has("stdout")) {
                sb.append(((JSONObject) o).getString("stdout"));
            }
        }
        return sb.toString();
    }

    /**
     * The path is taken relative to the home folder. mkdirs returning false is ignored, since the
     * parent folder may already exist.
     */
    private static File write(String path, String text) throws Exception {
        File file = new File(FilePath.getHomePath(), path);
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
        return file;
    }

    @Test
    public void childProcesses() throws Exception {
        File dir = new File(FilePath.getHomePath(), "cp");
        assertTrue(dir.mkdirs());
        // The shell script echoes the "input" text back through cat, prints GREETING from env and
        // the working directory, writes to stderr and exits with 3. The cwd is given as a "file:"
        // URI.
        String spawn = page.exec("cp_spawn", "sh", new JSONArray().put("-c").put("cat; echo $GREETING; pwd; echo oops >&2; exit 3"),
                new JSONObject().put("cwd", "file:" + dir).put("input", "in\n").put("env", new JSONObject().put("GREETING", "hi")));
        // The first result announces the process and carries its pid, which is 1 here.
        assertEquals(1, ((JSONObject) page.results(spawn).get(0)).getInt("pid"));
        // The last result gains "exitCode" once the process ends, and it carries the full stdout
        // and stderr.
        Wait.until(() -> call(() -> lastObject(spawn).has("exitCode")));
        JSONObject done = lastObject(spawn);
        // Traced: cat gives "in\n", echo gives "hi\n", pwd gives the folder. The folder is
        // compared in its canonical form.
        assertEquals("in\nhi\n" + dir.getCanonicalPath() + "\n", done.getString("stdout"));
        assertEquals("oops\n", done.getString("stderr"));
        assertEquals(3, done.getInt("exitCode"));

        assertTrue(new File(dir, "x.txt").createNewFile());
        // cp_exec takes the cwd first, then the command and an argument array.
        String exec = page.exec("cp_exec", "file:" + dir, "ls", new JSONArray());
        Wait.until(() -> call(() -> lastObject(exec).has("exitCode")));
        assertEquals("x.txt\n", lastObject(exec).getString("stdout"));
        // A cwd that does not exist yields the error string as the last result instead of an
        // object.
        assertEquals("Cannot start process", last(page.exec("cp_exec", "file:" + dir + "/none", "ls", new JSONArray())));
        // More output than a pipe holds.
        String lots = page.exec("cp_spawn", "seq", new JSONArray().put("100000"), new JSONObject());
        // seq 100000 prints 588,895 bytes (9×2 + 90×3 + 900×4 + 9000×5 + 90000×6 + 7). The tail
        // arriving intact shows that output is drained while the process runs.
        Wait.until(() -> call(() -> lastObject(lots).has("exitCode")));
        assertTrue(lastObject(lots).getString("stdout").endsWith("\n99999\n100000\n"));

        // Node script that writes back every stdin chunk prefixed with "echo:".
        write("ts/server.js", "process.stdin.on('data', d => process.stdout.write('echo:' + d));");
        // cp_fork takes a cwd and a script path; the script was written under the home folder
        // while the cwd is the cp folder.
        String fork = page.exec("cp_fork", "file:" + dir, "ts/server.js");
        // cp_stdin_write names no pid, unlike stdin_write below.
        page.exec("cp_stdin_write", "ping\n");
        // Output can arrive over several results, so stdout joins all of them before searching.
        Wait.until(() -> call(() -> stdout(fork).contains("echo:ping")));

        write("full.js", "process.stdin.on('data', d => process.stdout.write("
                + "['full:' + d, process.argv[2], process.env.GREETING, process.cwd()].join(' ')));");
        // argv[0] is node and argv[1] is the script, so argv[2] is "a1".
        String full = page.exec("cp_full_spawn", "node", new JSONArray().put(new File(FilePath.getHomePath(), "full.js")).put("a1"),
                new JSONObject().put("cwd", "file:" + dir).put("env", new JSONObject().put("GREETING", "hi")));
        int pid = ((JSONObject) page.results(full).get(0)).getInt("pid");
        page.exec("stdin_write", pid, "pong\n");
        // join puts the stdin chunk first, newline included, so "pong\n" is followed by " a1 hi "
        // and then the cwd.
        Wait.until(() -> call(() -> stdout(full).contains("full:pong\n a1 hi " + dir.getCanonicalPath())));
        // The node process would otherwise keep waiting on stdin.
        page.exec("kill", pid);
    }

    @Test
    public void aProjectClonedFromTheGitHostIsListed() throws Exception {
        // The host holds the repository; the app's home holds the user's key, pasted on the host,
        // and the host's key, as the dev settings make them. The page runs git from app_bin_path.
        File keys = new File(StandIn.BUILD, "git-hosts/authorized_keys");
        // With sh -c, the argument after the script becomes $0 and keys.getPath() becomes $1. The
        // script makes a key with no passphrase and installs its public half for the host. It
        // records the host's key in known_hosts so ssh does not prompt. It then creates a bare
        // repository whose single commit holds index.html containing "hi".
        Process setup = new ProcessBuilder("sh", "-c", "set -e; mkdir -p .ssh; rm -f .ssh/id_rsa*;"
                + " ssh-keygen -q -t ed25519 -N '' -f .ssh/id_rsa; cp .ssh/id_rsa.pub \"$1\";"
                + " ssh-keyscan gitee.com > .ssh/known_hosts 2>/dev/null;"
                + " src=$(mktemp -d); echo hi > $src/index.html; git -C $src init -q; git -C $src add .;"
                + " git -C $src -c user.name=me -c user.email=me@example.com commit -qm first;"
                + " rm -rf ~git/me/cloned.git; git clone -q --bare $src ~git/me/cloned.git; chown -R git: ~git/me",
                "sh", keys.getPath()).directory(FilePath.getHomePath()).inheritIO().start();
        // set -e makes any failing step exit non-zero, which stops the test here.
        assertEquals(0, setup.waitFor());
        try {
            String path = new File(FilePath.getProjectRootPath(), "cloned").getAbsolutePath();
            // Runs the git binary shipped in the app's bin folder as a child process.
            String clone = page.exec("cp_spawn", new File(FilePath.getAppBinPath(), "lib_git.so").getPath(),
                    new JSONArray().put("clone").put("git@gitee.com:me/cloned.git").put(path), new JSONObject());
            Wait.until(() -> call(() -> lastObject(clone).has("exitCode")));
            // The whole last result is the failure message, so a failed clone shows its stderr.
            assertEquals(lastObject(clone).toString(), 0, lastObject(clone).getInt("exitCode"));
            assertEquals("hi\n", new String(Files.readAllBytes(new File(path, "index.html").toPath())));

            // clonedRemote registers the cloned folder under the given name. The dev app list must
            // then hold an entry with that path and name, marked as cloned.
            page.exec("clonedRemote", "git@gitee.com:me/cloned.git", path, "克隆的");
            boolean listed = false;
            for (DevApp app : MainApplication.getApp().viewModel.getDevApps().getValue()) {
                // |= keeps the flag true once any entry matches.
                listed |= path.equals(app.localPath) && "克隆的".equals(app.name) && app.cloned;
            }
            assertTrue(listed);
        } finally {
            // Opening a FileWriter truncates authorized_keys to empty, which removes the test key
            // even when an assertion fails.
            new FileWriter(keys).close();
        }
    }

    @Test
    public void terminalSessions() throws Exception {
        File dir = new File(FilePath.getHomePath(), "term");
        assertTrue(dir.mkdirs());
        // The pty gets its size at spawn, and its cwd is a plain path here, not a "file:" URI.
        String pty = page.exec("pty_spawn", FilePath.JTU_SH_BIN_PATH, new JSONArray(),
                new JSONObject().put("cwd", dir.getAbsolutePath()).put("cols", 100).put("rows", 30));
        int pid = ((JSONObject) page.results(pty).get(0)).getInt("pid");
        page.exec("pty_resize", pid, 120, 40);
        // "\r" ends the line the way a terminal's Enter key does.
        page.exec("pty_write", pid, "echo hello; pwd\r");
        Wait.until(() -> call(() -> stdout(pty).contains("hello\n" + dir.getAbsolutePath())));
        page.exec("pty_write", pid, "exit 5\r");
        Wait.until(() -> call(() -> lastObject(pty).has("exitCode")));
        // The exit code comes from the "exit 5" typed into the shell.
        assertEquals(5, lastObject(pty).getInt("exitCode"));

        String killed = page.exec("pty_spawn", "sleep", new JSONArray().put("30"), new JSONObject().put("cwd", dir.getAbsolutePath()));
        page.exec("pty_kill", ((JSONObject) page.results(killed).get(0)).getInt("pid"));
        // Only the ending of the killed process is checked, not its exit code.
        Wait.until(() -> call(() -> lastObject(killed).has("exitCode")));

        // After key_initHooker, holding volume down acts as the pty's Ctrl key. Each press and
        // release is also sent to this callback with key code 25, Android's KEYCODE_VOLUME_DOWN.
        String keys = page.exec("key_initHooker");
        page.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        assertTrue(Pty.gCtrlPressed);
        page.activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        assertFalse(Pty.gCtrlPressed);
        assertEquals("{\"key\":25,\"event\":\"down\"}", page.results(keys).get(0).toString());
        assertEquals("{\"key\":25,\"event\":\"up\"}", page.results(keys).get(1).toString());

        page.exec("newTerminal", "file://" + dir.getAbsolutePath());
        Intent run = shadowOf(page.activity).getNextStartedActivity();
        assertEquals("com.dravoria.client.RUN_SCRIPT", run.getAction());
        // The initial command cds into the folder; the path is single-quoted so spaces survive.
        assertEquals("cd '" + dir.getAbsolutePath() + "'", run.getStringExtra("jackpal.androidterm.iInitialCommand"));
        // Resolves the intent through the package manager to check that the terminal activity
        // handles it.
        assertEquals(Term.class.getName(),
                page.activity.getPackageManager().resolveActivity(run, 0).activityInfo.name);
        // The terminal runs the command first; what is typed then goes to its shell.
        Activity term = Robolectric.buildActivity(Term.class, run).setup().get();
        // Takes the first EditText in the terminal's view tree as its input field.
        EditText typed = (EditText) AppsMainFragmentTest
                .findView(term.getWindow().getDecorView(), EditText.class);
        typed.setText("pwd");
        typed.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TextView screen = (TextView) AppsMainFragmentTest
                .findView(term.getWindow().getDecorView(), TextView.class);
        // The screen must show the folder printed by pwd, which proves the initial cd ran before
        // the typed command.
        Wait.until(() -> screen.getText().toString().contains(dir.getAbsolutePath()));
        page.exec("showTerminal");
        assertEquals(Term.class.getName(),
                shadowOf(page.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialogsAndFiles() throws Exception {
        File jtxm = new File(FilePath.getProjectRootPath());
        File web = new File(jtxm, "web");
        assertTrue(web.mkdirs());
        // pickFolder reports {"showing":true} at once; the chosen path arrives later as a second
        // result.
        String pick = page.exec("pickFolder", jtxm.getAbsolutePath());
        assertEquals("{\"showing\":true}", page.results(pick).get(0).toString());
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView folders = AppsMainFragmentTest.findList(chooser.getWindow().getDecorView());
        // In the chooser, clicking a folder enters it rather than choosing it. OK then chooses the
        // current folder. That button exists only in folders-only mode.
        shadowOf(folders).performItemClick(AppsMainFragmentTest.indexOf(folders, "web/"));
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the callbacks posted to the main looper so that the result is delivered.
        ShadowLooper.idleMainLooper();
        assertEquals(web.getAbsolutePath(), lastObject(pick).getString("result"));
        String cancelled = page.exec("pickFolder", jtxm.getAbsolutePath());
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancel reports {"cancel":true} rather than a path.
        assertTrue(lastObject(cancelled).getBoolean("cancel"));

        String save = page.exec("showSaveDialog", new JSONObject()
                .put("defaultPath", new File(web, "a.txt").getAbsolutePath()).put("title", "保存"));
        ShadowLooper.idleMainLooper();
        DialogFragment saveDialog = (DialogFragment) page.activity
                .getSupportFragmentManager().findFragmentByTag(SaveFileDialog.class.getName());
        AlertDialog saving = (AlertDialog) saveDialog.getDialog();
        // The save dialog prefills its name field with the file name taken from defaultPath.
        assertEquals("a.txt", ((EditText) AppsMainFragmentTest.findView(saving.getWindow().getDecorView(), EditText.class)).getText().toString());
        saving.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A confirmed save yields exactly one result, the full path.
        assertEquals(List.of(new File(web, "a.txt").getAbsolutePath()), page.results(save));
        String unsaved = page.exec("showSaveDialog", new JSONObject()
                .put("defaultPath", new File(web, "b.txt").getAbsolutePath()).put("title", "保存"));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ((DialogFragment) page.activity.getSupportFragmentManager()
                .findFragmentByTag(SaveFileDialog.class.getName())).getDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A cancelled save yields one empty string.
        assertEquals(List.of(""), page.results(unsaved));

        page.exec("openFolder", web.getAbsolutePath());
        ShadowLooper.idleMainLooper();
        // The loaded config records the opened folder as a "file:" URI.
        assertEquals("file:" + web.getAbsolutePath(),
                AppDevActivityTest.loadedConfig(page).getString("folder-uri"));

        File shared = write("jtxm/web/index.html", "<p>hi</p>");
        page.exec("shareFile", shared.getAbsolutePath());
        // shareFile starts a chooser. Its wrapped send intent streams the file through a content
        // URI from the app's file provider.
        Intent chooserIntent = shadowOf(page.activity).getNextStartedActivity();
        Intent send = chooserIntent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://cn.net.jtu.client.fileprovider/home/jtxm/web/index.html",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        File link = new File(FilePath.getHomePath(), "link");
        Files.createSymbolicLink(link.toPath(), web.toPath());
        // readlink answers with the link's resolved target, compared in canonical form.
        assertEquals(web.getCanonicalPath(), last(page.exec("readlink", link.getAbsolutePath())));

        page.exec("url_open", "http://localhost:8080/");
        Intent preview = shadowOf(page.activity).getNextStartedActivity();
        // url_open shows an http URL in AppPreviewActivity, with the URL as the intent's data.
        assertEquals(AppPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://localhost:8080/", preview.getDataString());
        page.exec("runProgram");
        // runProgram previews the project's index.html served on localhost.
        assertEquals("http://localhost/index.html",
                shadowOf(page.activity).getNextStartedActivity().getDataString());
    }
}
