/*
 * Bridges calls from the page's JavaScript to Android, turning each action string in execute into
 * work on the clipboard, file watchers, dialogs, share and terminal intents, child processes and
 * several helper classes. Replies go through the Cordova CallbackContext of the call. Long-running
 * actions set keepCallback, so one JS callback first gets a pid, key or showing flag and later
 * gets stdout, event or result messages. Child processes live in two maps with separate id
 * counters: cp_spawn and cp_exec entries are removed when the process exits, while stdin_write and
 * kill look only at cp_full_spawn entries. One forked node process sits in mTsProcess and is fed
 * by cp_stdin_write. onDestroy marks the plugin destroyed, then destroys every process and stops
 * every watcher.
 */
package com.dravoria.cordova.plugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.FileObserver;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import cn.net.jtu.client.R;

import com.obsez.android.lib.filechooser.ChooserDialog;
import com.dravoria.client.MainApplication;
import com.dravoria.client.dev.ui.AppPreviewActivity;
import com.dravoria.client.dev.ui.MySaveFileDialog;
import com.dravoria.client.nodejs.ChildProcess;
import com.dravoria.client.nodejs.NodeCommand;
import com.dravoria.client.utils.FilePath;
import com.rustamg.filedialogs.SaveFileDialog;

import jackpal.androidterm.Term;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeFile extends CordovaPlugin {
  /**
   * Gates the Log.d calls in the observer; when false those log lines are skipped.
   */
  private static final Boolean DEBUG = true;

  /**
   * Destroyed by stopDevServer and by closeNodeProcess, and set to null after each destroy, so a
   * second stop does nothing.
   */
  private Process mProcess = null;
  /**
   * Holds the single node process started by cp_fork; handleCpFork reuses it while it is alive,
   * and handleCpStdinWrite writes to it.
   */
  private Process mTsProcess = null;
  /**
   * Set only in onDestroy; from then on execute returns false for every action.
   */
  private boolean mDestroyed = false;
  /**
   * Processes from cp_spawn and cp_exec, keyed by the pid reported to the page; every access holds
   * mProcessesLock, including the removals in the exit callbacks.
   */
  private Map<Integer,Process> mProcesses = new HashMap<Integer,Process>();
  private Object mProcessesLock = new Object();
  /**
   * Processes from cp_full_spawn, with their own counter; handleStdinWrite and handleKill look ids
   * up only here, so pid 1 from cp_spawn and pid 1 from cp_full_spawn name different processes.
   * Entries are dropped only in closeNodeProcess.
   */
  private Map<Integer,Process> mFullProcesses = new HashMap<Integer,Process>();
  /**
   * Both counters start at 1 and advance only when a process actually starts, so a failed start
   * leaves the next id unchanged.
   */
  private int mNextProcessId = 1;
  private int mNextFullProcessId = 1;
  /**
   * Watch keys are the decimal strings "0", "1", "2" and so on, handed out by getWatchKey.
   */
  private int mNextWatchKey = 0;
  /**
   * Maps a watch key to its running observer; stopWatch removes one entry, and onDestroy stops and
   * clears them all.
   */
  private Map<String,MyFileObserver> mFileObserverMap = new HashMap<String, MyFileObserver>();

  /**
   * Answers true for every URL it is asked about.
   */
  public Boolean shouldAllowRequest(String url) {
    return true;
  }

  /**
   * Watches one path recursively with WATCH_MASK and turns each event into a JSON message on the
   * callback given by startWatch; that callback stays open until stopWatching ends it.
   */
  private static class MyFileObserver extends RecursiveFileObserver {
    private CallbackContext mCallbackContext;
    public MyFileObserver(String path, CallbackContext callbackContext) {
      super(path, WATCH_MASK);
      this.mCallbackContext = callbackContext;
    }

    @Override
    public void onEvent(int event, @Nullable String s) {
      if (DEBUG)
        Log.d("NativeFile", "Observer: event:" + event + " path:" + s);
      // Doubled slashes are collapsed before the path is sent, e.g. "/a//b.txt" becomes
      // "/a/b.txt".
      s = s.replace("//", "/");
      String type;
      // CREATE is tested before DELETE, so a mask holding both counts as "added"; MODIFY,
      // MOVED_FROM and MOVED_TO all fall through to "changed". Example: a rename reports
      // MOVED_FROM on the old name and MOVED_TO on the new one, and both are sent as "changed".
      if ((event & FileObserver.CREATE) == FileObserver.CREATE) {
        type = "added";
      } else if ((event & FileObserver.DELETE) == FileObserver.DELETE) {
        type = "deleted";
      } else {
        type = "changed";
      }
      // The page receives {"event":{"type":...,"path":...}}.
      JSONObject eventObj = new JSONObject();
      try {
        eventObj.put("type", type);
        eventObj.put("path", s);
        JSONObject data = new JSONObject();
        data.put("event", eventObj);
        if (DEBUG)
          Log.d("NativeFile", "event:" + data.toString());
        PluginResult result = new PluginResult(PluginResult.Status.OK, data);
        // Keeps the JS callback alive so every later event reaches the same listener.
        result.setKeepCallback(true);
        mCallbackContext.sendPluginResult(result);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    /**
     * After the watch stops, success() sends a final result without keepCallback, which closes the
     * watch callback on the page.
     */
    public void stopWatching() {
      super.stopWatching();
      mCallbackContext.success();
    }
  }

  /**
   * Action names map one to one onto handlers. Returning false makes Cordova report the action as
   * invalid, which happens after onDestroy, for startDevServer and for unknown names. Most
   * branches return true and leave the reply to the handler, which may answer later from a
   * listener or process callback.
   */
  public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
    throws JSONException {
    if (mDestroyed)
      return false;

    if (action.equals("runProgram")) {
      this.runProgram(callbackContext);
      return true;
    }
    else if (action.equals("startDevServer")) {
      // Always false, so the page gets an invalid-action error.
      return false;
    } else if (action.equals("stopDevServer")) {
      if (mProcess != null) {
        mProcess.destroy();
        mProcess = null;
      }
      return true;
    } else if (action.equals("copy")) {
      // Success echoes the copied text back to the page.
      ClipboardManager clipboard = (ClipboardManager)cordova.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
      try {
        String text = args.getString(0);
        ClipData clip = ClipData.newPlainText("Text", text);
        clipboard.setPrimaryClip(clip);
        callbackContext.success(text);
        return true;
      } catch (JSONException ex) {
        // A missing or non-string first argument lands here.
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        return false;
      }
      catch (Exception e) {
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.toString()));
        return false;
      }
    } else if (action.equals("paste")) {
      try {
        ClipboardManager clipboard = (ClipboardManager) cordova.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // An empty clipboard gives "". A clip whose first item holds no text makes getText()
        // return null, and the resulting exception is reported as an ERROR result.
        String text = clip != null ? clip.getItemAt(0).getText().toString() : "";
        callbackContext.success(text);
        return true;
      } catch (Exception e) {
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.toString()));
        return false;
      }
    } else if (action.equals("clear")) {
      try {
        ClipboardManager clipboard = (ClipboardManager) cordova.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Clearing replaces the primary clip with an empty plain-text clip, so hasResource still
        // answers 1 afterwards.
        ClipData clip = ClipData.newPlainText("", "");
        clipboard.setPrimaryClip(clip);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
        return true;
      } catch (Exception e) {
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.toString()));
        return false;
      }
    } else if (action.equals("hasResource")) {
      try {
        ClipboardManager clipboard = (ClipboardManager) cordova.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replies with the integer 1 when any primary clip exists and 0 otherwise.
        callbackContext.success(clipboard.hasPrimaryClip() ? 1 : 0);
        return true;
      } catch (Exception e) {
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.toString()));
        return false;
      }
    } else if (action.equals("startWatch")) {
      // The first argument is the path to watch; for stopWatch it is the key returned by
      // startWatch.
      this.startWatch(args.getString(0), callbackContext);
      return true;
    } else if (action.equals("stopWatch")) {
      this.stopWatch(args.getString(0), callbackContext);
      return true;
    } else if ("cp_fork".equals(action)) {
      this.handleCpFork(args, callbackContext);
      return true;
    } else if ("cp_stdin_write".equals(action)) {
      this.handleCpStdinWrite(args, callbackContext);
      return true;
    } else if ("clonedRemote".equals(action)) {
      // Passes the git path, local path and display name straight to the app view model.
      this.handleCloneRemote(args.getString(0), args.getString(1), args.getString(2));
      return true;
    } else if ("cp_spawn".equals(action)) {
      this.handleCpSpawn(args, callbackContext);
      return true;
    } else if ("cp_full_spawn".equals(action)) {
      this.handleCpFullSpawn(args, callbackContext);
      return true;
    } else if ("cp_exec".equals(action)) {
      this.handleCpExec(args, callbackContext);
      return true;
    } else if ("stdin_write".equals(action)) {
      this.handleStdinWrite(args, callbackContext);
      return true;
    } else if ("pickFolder".equals(action)) {
      this.handlePickFolder(args, callbackContext);
      return true;
    } else if ("openFolder".equals(action)) {
      this.handleOpenFolder(args, callbackContext);
      return true;
    } else if ("showSaveDialog".equals(action)) {
      this.showSaveDialog(args, callbackContext);
      return true;
    } else if ("shareFile".equals(action)) {
      this.shareFile(args, callbackContext);
      return true;
    } else if ("kill".equals(action)) {
      this.handleKill(args, callbackContext);
      return true;
    } else if ("newTerminal".equals(action)) {
      this.handleNewTerminal(args, callbackContext);
      return true;
    } else if ("showTerminal".equals(action)) {
      this.handleShowTerminal(args, callbackContext);
      return true;
    } else if ("db_get".equals(action)) {
      MyDb.handleGet(cordova, args, callbackContext);
      return true;
    } else if ("db_all".equals(action)) {
      MyDb.handleAll(cordova, args, callbackContext);
      return true;
    } else if ("db_exec".equals(action)) {
      MyDb.handleExec(cordova, args, callbackContext);
      return true;
    } else if ("db_updateItems".equals(action)) {
      MyDb.handleUpdateItems(cordova, args, callbackContext);
      return true;
    } else if ("lf_register".equals(action)) {
      Lifecycle.handleRegister(cordova, args, callbackContext);
      return true;
    } else if ("lf_cancelShutdown".equals(action)) {
      Lifecycle.handleCancelShutdown(cordova, args, callbackContext);
      return true;
    } else if ("lf_okShutdown".equals(action)) {
      Lifecycle.handleOkShutdown(cordova, args, callbackContext);
      return true;
    } else if ("lf_shutdown".equals(action)) {
      Lifecycle.handleShutdown(cordova, args, callbackContext);
      return true;
    } else if ("pty_spawn".equals(action)) {
      Pty.handleSpawn(cordova, args, callbackContext);
      return true;
    } else if ("pty_kill".equals(action)) {
      Pty.handleKill(cordova, args, callbackContext);
      return true;
    } else if ("pty_resize".equals(action)) {
      Pty.handleResize(cordova, args, callbackContext);
      return true;
    } else if ("pty_write".equals(action)) {
      Pty.handleWrite(cordova, args, callbackContext);
      return true;
    } else if ("key_initHooker".equals(action)) {
      Pty.handleInitHooker(cordova, args, callbackContext);
      return true;
    }
    else if ("url_open".equals(action)) {
      UrlHandler.handleUrlOpen(cordova, args, callbackContext);
      return true;
    } else if ("readlink".equals(action)) {
      UrlHandler.handleReadlink(cordova, args, callbackContext);
      return true;
    }
    return false;
  }

  private void handleNewTerminal(JSONArray args, final CallbackContext callbackContext) {
    try {
      String rawUrl = args.getString(0);
      Uri uri = Uri.parse(rawUrl);
      String fp = uri.getPath();
      Context context = cordova.getContext();
      Intent intent = new Intent("com.dravoria.client.RUN_SCRIPT");
      intent.putExtra("jackpal.androidterm.iInitialCommand", "cd " + shellQuote(fp));
      context.startActivity(intent);
      callbackContext.success();
    } catch (JSONException e) {
      e.printStackTrace();
      callbackContext.error("Error");
    }
  }

  /**
   * Wraps the value in single quotes for a POSIX shell and closes and reopens the quote around
   * each embedded quote, so it's becomes 'it'\''s'. Null becomes the empty quoted string ''.
   */
  private static String shellQuote(String value) {
    if (value == null) {
      return "''";
    }
    return "'" + value.replace("'", "'\\''") + "'";
  }

  /**
   * REORDER_TO_FRONT brings an existing Term activity forward instead of stacking a new one.
   */
  private void handleShowTerminal(JSONArray args, final CallbackContext callbackContext) {
    Context context = cordova.getContext();
    Intent intent = new Intent(context, Term.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    callbackContext.success();
  }

  /**
   * Sends {key: value} as an OK result. keepCallback true leaves the JS callback open for later
   * results and false ends it. A JSON error is only logged, so the page then hears nothing.
   */
  private static void sendPluginResult(CallbackContext callbackContext, String key, int value, boolean keepCallback) {
    JSONObject jobj = new JSONObject();
    try {
      jobj.put(key, value);
      PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jobj);
      pluginResult.setKeepCallback(keepCallback);
      callbackContext.sendPluginResult(pluginResult);
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Same as the single-pair form but for several pairs. Values go in as given, so a String stays a
   * string and an Integer stays a number in the JSON.
   */
  private static void sendPluginResult(CallbackContext callbackContext, Map<String,Object> keysAndValues, boolean keepCallback) {
    JSONObject jobj = new JSONObject();
    try {
      Object[] list = keysAndValues.keySet().toArray();
      for (int i = 0; i < list.length; i++) {
        jobj.put(list[i].toString(), keysAndValues.get(list[i]));
      }
      PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jobj);
      pluginResult.setKeepCallback(keepCallback);
      callbackContext.sendPluginResult(pluginResult);
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }
  /**
   * Starts node through NodeCommand instead of a shell command. The arguments are [command, argv,
   * options], and the first argv element replaces command, so args[0] counts only when argv is
   * empty. Example: argv ["app.js","--port","3000"] gives the node arguments
   * ["app.js","--port","3000"].
   */
  private void handleCpFullSpawn(JSONArray args, final CallbackContext callbackContext) {
    String command;
    List<String> argList = new ArrayList<String>();
    String stdin = null, cwd = null;
    Map<String,String> envMap = new HashMap<String,String>();
    try {
      command = args.getString(0);
      JSONArray argArray = args.getJSONArray(1);
      int length = argArray.length();
      for (int i = 0; i < length; i++) {
        if (i == 0) {
          command = argArray.getString(i);
        }
        else {
          argList.add(argArray.getString(i));
        }
      }
      JSONObject options = args.getJSONObject(2);
      if (options.has("cwd")) {
        cwd = options.getString("cwd");
      }
      // An empty or missing cwd falls back to home, and a "file:" prefix is cut off, so
      // "file:/data/p" becomes "/data/p".
      if (TextUtils.isEmpty(cwd)) {
        cwd = FilePath.getHomeAbsolutePath();
      } else if (cwd.startsWith("file:")) {
        cwd = cwd.substring(5);
      }
      if (options.has("input")) {
        stdin = options.getString("input");
      }
      if (options.has("env")) {
        JSONObject env = options.getJSONObject("env");
        Iterator<String> iter = env.keys();
        while (iter.hasNext()) {
          String key = iter.next();
          String value = env.getString(key);
          envMap.put(key, value);
        }
      }
    }
    catch (JSONException e) {
      e.printStackTrace();
      callbackContext.error("Wrong args");
      return;
    }
    // Read before the start so the reported pid matches the key stored below; the counter advances
    // only after a successful start.
    final int processId = mNextFullProcessId;
    File workDir = new File(cwd);
    List<String> nodeArgs = new ArrayList<String>();
    nodeArgs.add(command);
    nodeArgs.addAll(argList);
    // Each output message from node becomes {"stdout": message} with keepCallback true. No exit
    // message is sent from here, so the page's callback stays open.
    Process process = NodeCommand.startNode(workDir, nodeArgs, envMap, message -> {
      Map<String, Object> data = new HashMap<String, Object>();
      data.put("stdout", message);
      sendPluginResult(callbackContext, data, true);
    });
    if (process != null) {
      // The pid reply goes out before any input is written and keeps the callback open for the
      // stdout messages.
      sendPluginResult(callbackContext, "pid", processId, true);
      mFullProcesses.put(mNextFullProcessId++, process);
      // Input is written once and stdin is then closed so the child sees end of input; a later
      // stdin_write on this pid fails with an IOException and replies "Wrong Operation".
      if (stdin != null) {
        OutputStream out = process.getOutputStream();
        try {
          out.write(stdin.getBytes("UTF-8"));
        } catch (IOException e) {
        } finally {
          try {
            if (out != null)
              out.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    else {
      callbackContext.error("Cannot start process");
    }
  }

  /**
   * Runs a command through ChildProcess with every argv element as an argument (unlike
   * cp_full_spawn, args[0] is the command itself) and sends one final result when it exits.
   */
  private void handleCpSpawn(JSONArray args, final CallbackContext callbackContext) {
    String command;
    List<String> argList = new ArrayList<String>();
    String stdin = null, cwd = null;
    Map<String,String> envMap = new HashMap<String,String>();
    try {
      command = args.getString(0);
      JSONArray argArray = args.getJSONArray(1);
      int length = argArray.length();
      for (int i = 0; i < length; i++) {
        argList.add(argArray.getString(i));
      }
      JSONObject options = args.getJSONObject(2);
      if (options.has("cwd")) {
        cwd = options.getString("cwd");
      }
      if (TextUtils.isEmpty(cwd)) {
        cwd = FilePath.getHomeAbsolutePath();
      } else if (cwd.startsWith("file:")) {
        cwd = cwd.substring(5);
      }
      if (options.has("input")) {
        stdin = options.getString("input");
      }
      if (options.has("env")) {
        JSONObject env = options.getJSONObject("env");
        Iterator<String> iter = env.keys();
        while (iter.hasNext()) {
          String key = iter.next();
          String value = env.getString(key);
          envMap.put(key, value);
        }
      }
    }
    catch (JSONException e) {
      e.printStackTrace();
      callbackContext.error("Wrong args");
      return;
    }
    final int processId = mNextProcessId;
    Process process = ChildProcess.startCmd(command, cwd, argList, envMap, (exitcode, stdout, stderr) -> {
      // On exit the entry is removed so closeNodeProcess does not destroy a finished process; the
      // lock matches the one around the put below.
      synchronized (mProcessesLock) {
        mProcesses.remove(processId);
      }
      Map<String, Object> data = new HashMap<String, Object>();
      data.put("stdout", stdout);
      data.put("stdout_close", 1);
      data.put("stderr", stderr);
      data.put("stderr_close", 1);
      // exit is the string "1" while exitCode carries the real code; keepCallback false makes this
      // the last message on the callback.
      data.put("exit", "1");
      data.put("exitCode", exitcode);
      sendPluginResult(callbackContext, data, false);
    });
    if (process != null) {
      // The page hears the pid first and the exit message later on the same callback.
      sendPluginResult(callbackContext, "pid", processId, true);
      synchronized (mProcessesLock) {
        mProcesses.put(mNextProcessId++, process);
      }
      if (stdin != null) {
        OutputStream out = process.getOutputStream();
        try {
          out.write(stdin.getBytes("UTF-8"));
        } catch (IOException e) {
        } finally {
          try {
            if (out != null)
              out.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    else {
      callbackContext.error("Cannot start process");
    }
  }

  /**
   * Shares one file through a system chooser. The content URI comes from the FileProvider whose
   * authority is the package name plus ".fileprovider". The type is text/plain whatever the file
   * holds.
   */
  private void shareFile(JSONArray args, CallbackContext callbackContext) {
    try {
      String fp = args.getString(0);
      File file = new File(fp);
      Context context = cordova.getContext();
      Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
      Intent intent = ShareCompat.IntentBuilder.from(cordova.getActivity())
        .setType("text/plain")
        .setStream(uri)
        .getIntent();
      intent.setData(uri);
      // Lets the chosen app read the content URI without a storage permission of its own.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      cordova.getActivity().startActivity(Intent.createChooser(intent, "共享文件"));
      // Replies as soon as the chooser starts, not when sharing finishes.
      callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,""));
    } catch (JSONException e) {
      e.printStackTrace();
      callbackContext.error("错误的参数");
    }
  }

  /**
   * Shows a save dialog rooted at home that opens in the folder of defaultPath and suggests its
   * last name, e.g. "/home/p/a.txt" gives the start folder /home/p and the name a.txt.
   */
  private void showSaveDialog(JSONArray args, CallbackContext callbackContext) {
    FilePath.getHomePath();
    File startDir;
    String fileName;
    try {
      JSONObject opts = args.getJSONObject(0);
      String defaultPath = opts.getString("defaultPath");
      File dp = new File(defaultPath);
      startDir = dp.getParentFile();
      fileName = dp.getName();
      opts.optString("title");
    } catch (JSONException e) {
      e.printStackTrace();
      callbackContext.error("错误的参数");
      return;
    }
    // The dialog reports a cancel to the page through its callback.
    SaveFileDialog dialog = new MySaveFileDialog(new MySaveFileDialog.ICallBack() {
      @Override
      public void onCancel() {
        PluginResult result = new PluginResult(PluginResult.Status.OK,"");
        result.setKeepCallback(true);
        callbackContext.sendPluginResult(result);    }

      @Override
      public void onDismiss() {
      }
    });
    dialog.setDefaultFileName(fileName);
    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dark_FileDialog);
    Bundle dialogArgs = new Bundle();
    dialogArgs.putSerializable("root_directory", FilePath.getHomePath());
    dialogArgs.putSerializable("start_directory", startDir);
    dialog.setArguments(dialogArgs);
    // A chosen file replies with its absolute path; like the cancel reply it keeps the callback
    // open, so one open dialog can report more than once.
    dialog.setSelectedListener((dlg, file) -> {
      PluginResult result = new PluginResult(PluginResult.Status.OK, file.getAbsolutePath());
      result.setKeepCallback(true);
      callbackContext.sendPluginResult(result);
    });
    // Shown through the activity's support fragment manager, tagged with the SaveFileDialog class
    // name.
    dialog.show(cordova.getActivity().getSupportFragmentManager(), SaveFileDialog.class.getName());
  }

  /**
   * Asks the app to show a folder by broadcasting RELOAD_URL with the path in EXT_FOLDER; success
   * only means the broadcast was sent.
   */
  private void handleOpenFolder(JSONArray args, CallbackContext callbackContext) {
    try {
      String fp = args.getString(0);

      Intent intent = new Intent("cn.net.jtu.ACTION.RELOAD_URL");
      intent.putExtra("EXT_FOLDER", fp);
      cordova.getContext().sendBroadcast(intent);
      callbackContext.success();
      return;
    } catch (JSONException e) {
      e.printStackTrace();
      callbackContext.error("error");
    }
  }

  /**
   * Folder picker limited to home. It replies {"showing":true} right after the dialog is
   * scheduled, then {"result": path} on a choice or {"cancel":true} on cancel or the negative
   * button. Those later results do not set keepCallback, so the first of them ends the callback.
   */
  private void handlePickFolder(JSONArray args, CallbackContext callbackContext) {
    File hp = FilePath.getHomePath();
    String defDir;
    try {
      // A missing argument falls back to the jtxm folder under home.
      defDir =  args.getString(0);
    } catch (JSONException e) {
      e.printStackTrace();
      defDir =  null;
    }
    if (defDir == null) {
      defDir = new File(hp, "jtxm").getAbsolutePath();
    }
    ChooserDialog dialog = new ChooserDialog(cordova.getActivity(), R.style.FileChooserStyle);
    dialog.checkPermission(false);
    dialog.displayPath(true);
    dialog.enableOptions(true);
    dialog.setRootDir(hp);
    dialog.withStartFile(defDir);
    dialog.withFilter(true, false);
    dialog.withStringResources("请选择打开文件夹", "选择", "取消");
    dialog.withOnBackPressedListener(dialog1 -> dialog.goBack());
    dialog.withChosenListener((path, pathFile) -> {
      Log.d("NativeFile", "Select dir: " + path);
      JSONObject data = new JSONObject();
      try {
        data.put("result", path);
      } catch (JSONException e1) {
        e1.printStackTrace();
      }
      callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, data));
    });
    dialog.withOnDismissListener(dialog1 -> Log.d("NativeFile", "withOnDismissListener"));
    dialog.withOnCancelListener(dialog1 -> {
      Log.d("NativeFile", "withOnCancelListener");
      JSONObject data = new JSONObject();
      try {
        data.put("cancel", true);
      } catch (JSONException e1) {
        e1.printStackTrace();
      }
      callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, data));
    });
    dialog.withNegativeButtonListener((dialog1, which) -> {
      Log.d("NativeFile", "withNegativeButtonListener");
      JSONObject data = new JSONObject();
      try {
        data.put("cancel", true);
      } catch (JSONException e1) {
        e1.printStackTrace();
      }
      callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, data));
    });

    // Android dialogs must be shown on the UI thread, while Cordova calls execute on a different
    // thread.
    cordova.getActivity().runOnUiThread(() -> {
      dialog.show();
    });
    JSONObject data = new JSONObject();
    try {
      data.put("showing",true);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK,data);
    pluginResult.setKeepCallback(true);
    callbackContext.sendPluginResult(pluginResult);
  }

  /**
   * Like cp_spawn, but the arguments are [cwd, command, argv] and there is no env or input; cwd
   * gets the same empty and "file:" handling.
   */
  private void handleCpExec(JSONArray args, CallbackContext callbackContext) {
    String command;
    String cwd;
    List<String> argList = new ArrayList<String>();
    try {
      cwd = args.getString(0);
      if (TextUtils.isEmpty(cwd)) {
        cwd = FilePath.getHomeAbsolutePath();
      } else if (cwd.startsWith("file:")) {
        cwd = cwd.substring(5);
      }
      command = args.getString(1);
      JSONArray argArray = args.getJSONArray(2);
      int length = argArray.length();
      for (int i = 0; i < length; i++) {
        argList.add(argArray.getString(i));
      }
    }
    catch (JSONException e) {
      e.printStackTrace();
      callbackContext.error("Wrong args");
      return;
    }
    // Shares mNextProcessId and mProcesses with cp_spawn, so ids from both actions come from one
    // sequence.
    final int processId = mNextProcessId;
    Process process = ChildProcess.startCmd(command, cwd, argList, null, (exitcode, stdout, stderr) -> {
      synchronized (mProcessesLock) {
        mProcesses.remove(processId);
      }
      Map<String, Object> data = new HashMap<String, Object>();
      data.put("stdout", stdout);
      data.put("stdout_close", 1);
      data.put("stderr", stderr);
      data.put("stderr_close", 1);
      data.put("exit", "1");
      data.put("exitCode", exitcode);
      sendPluginResult(callbackContext, data, false);
    });
    if (process == null) {
      callbackContext.error("Cannot start process");
      return;
    }
    sendPluginResult(callbackContext, "pid", processId, true);
    synchronized (mProcessesLock) {
      mProcesses.put(mNextProcessId++, process);
    }
  }

  /**
   * Writes UTF-8 text to the stdin of a cp_full_spawn process and flushes it; an unknown pid still
   * replies OK and nothing is written.
   */
  private void handleStdinWrite(JSONArray args, CallbackContext callbackContext) {
    try {
      int pid = args.getInt(0);
      String content = args.getString(1);
      Process process = mFullProcesses.get(pid);
      if (process != null) {
        OutputStream out = process.getOutputStream();
        out.write(content.getBytes("utf8"));
        out.flush();
      }
      callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
    } catch (IOException e) {
      callbackContext.error("Wrong Operation");
    } catch (JSONException e) {
      callbackContext.error("Wrong args");
    }
  }

  /**
   * Destroys a cp_full_spawn process but leaves its entry in mFullProcesses; an unknown pid still
   * replies OK.
   */
  private void handleKill(JSONArray args, CallbackContext callbackContext) {
    try {
      int pid = args.getInt(0);
      Process process = mFullProcesses.get(pid);
      if (process != null) {
        process.destroy();
      }
      callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
    } catch (JSONException e) {
      callbackContext.error("Wrong args");
    }
  }

  // Events reported by the file watcher: modify, moves, create and delete
  final static int WATCH_MASK = FileObserver.MODIFY |
    FileObserver.MOVED_FROM |
    FileObserver.MOVED_TO |
    FileObserver.CREATE |
    FileObserver.DELETE;

  /**
   * synchronized so two callers can never get the same key.
   */
  synchronized String getWatchKey() {
    return Integer.toString(mNextWatchKey++);
  }

  /**
   * The key is sent before startWatching, so the page has it before the first event message
   * arrives on the same callback.
   */
  private void startWatch(String path, CallbackContext callbackContext) {
    MyFileObserver ob = new MyFileObserver(path, callbackContext);
    String key = getWatchKey();
    mFileObserverMap.put(key, ob);
    JSONObject jobj = new JSONObject();
    try {
      jobj.put("key", key);
      PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jobj);
      pluginResult.setKeepCallback(true);
      callbackContext.sendPluginResult(pluginResult);
      ob.startWatching();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Stopping also sends success on the watch callback through MyFileObserver.stopWatching, and
   * then this call's own callback gets success, even for an unknown key.
   */
  private void stopWatch(String key, CallbackContext callbackContext) {
    MyFileObserver ob = mFileObserverMap.remove(key);
    if (ob != null) {
      ob.stopWatching();
    }
    callbackContext.success();
  }

  private void runProgram(CallbackContext callbackContext) {
    Context context = this.cordova.getContext();
    Intent intent = new Intent(context, AppPreviewActivity.class);
    Uri uri = Uri.parse("http://localhost/index.html");
    intent.setData(uri);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    callbackContext.success();
  }

  /**
   * exitValue throws IllegalThreadStateException while the process still runs, so the throw means
   * alive and a normal return means exited.
   */
  public static boolean isProcessAlive(Process process) {
    try {
      process.exitValue();
      return false;
    } catch (IllegalThreadStateException e) {
      return true;
    }
  }

  private void handleCloneRemote(String gitPath, String localPath, String displayName) {
    MainApplication.getApp().viewModel
      .clonedApp(gitPath, localPath, displayName);
  }

  /**
   * Writes the first argument as UTF-8 to the cp_fork node process and flushes it. The error code
   * is 0 when no process was started and -1 for a bad argument or a failed write.
   */
  private void handleCpStdinWrite(JSONArray args, CallbackContext callbackContext) {
    if (mTsProcess == null) {
      callbackContext.error(0);
      return;
    }
    try {
      String data = args.getString(0);
      Log.d("NativeFile", "tserver write:" + data);
      byte[] buf = data.getBytes(StandardCharsets.UTF_8);
      OutputStream out = mTsProcess.getOutputStream();
      out.write(buf);
      out.flush();
      callbackContext.success();
    } catch (JSONException e) {
      e.printStackTrace();
      callbackContext.error(-1);
    } catch (IOException e) {
      e.printStackTrace();
      callbackContext.error(-1);
    }
  }

  /**
   * Keeps at most one live node process: if mTsProcess is still running, it replies success and
   * returns. Otherwise the arguments [cwd, script path relative to home] start node with fixed
   * options.
   */
  private void handleCpFork(JSONArray args, CallbackContext callbackContext) {
    if (mTsProcess != null) {
      if (isProcessAlive(mTsProcess)) {
        callbackContext.success();
        return;
      }
    }
    String cwd = null;
    String msPath = null;
    try {
      cwd = args.getString(0);
      if (cwd.startsWith("file:")) {
        cwd = cwd.substring(5);
      }
      msPath = args.getString(1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    File workDir = new File(cwd);
    List<String> nodeArgs = new ArrayList<String>();
    // msPath is resolved under home, e.g. "a/b.js" becomes the absolute path <home>/a/b.js.
    nodeArgs.add(new File(FilePath.getHomePath(), msPath).getAbsolutePath());
    nodeArgs.add("--disableAutomaticTypingAcquisition");
    nodeArgs.add("--locale");
    nodeArgs.add("zh-cn");
    // Each stdout message goes back as {"stdout": ...} on this same callback, which stays open.
    mTsProcess = NodeCommand.startNode(workDir, nodeArgs, null, message -> {
      JSONObject data = new JSONObject();
      try {
        data.put("stdout", message);
        PluginResult result = new PluginResult(PluginResult.Status.OK, data);
        result.setKeepCallback(true);
        callbackContext.sendPluginResult(result);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    });
    if (mTsProcess == null) {
      callbackContext.error("Cannot start node");
      return;
    }
    // An empty OK with keepCallback confirms the start and leaves the callback open for stdout
    // messages.
    PluginResult result = new PluginResult(PluginResult.Status.OK);
    result.setKeepCallback(true);
    callbackContext.sendPluginResult(result);
  }

  /**
   * Destroys every tracked process and empties both maps; mProcesses is handled under its lock
   * because exit callbacks remove entries from it.
   */
  private void closeNodeProcess() {
    if (mProcess != null) {
      mProcess.destroy();
      mProcess = null;
    }
    if (mTsProcess != null) {
      mTsProcess.destroy();
      mTsProcess = null;
    }
    synchronized (mProcessesLock) {
      Object[] pids = mProcesses.keySet().toArray();
      for (int i = 0; i < pids.length; i++) {
        mProcesses.get(pids[i]).destroy();
      }
      mProcesses.clear();
    }
    for (Process process : mFullProcesses.values()) {
      process.destroy();
    }
    mFullProcesses.clear();
  }

  @Override
  public void onDestroy() {
    // Set first so execute rejects new actions while teardown runs.
    mDestroyed = true;
    closeNodeProcess();
    // Each stopWatching also sends a final success on its own watch callback.
    for (MyFileObserver observer : mFileObserverMap.values()) {
      observer.stopWatching();
    }
    mFileObserverMap.clear();
    super.onDestroy();
  }
}
