/*
 * Stand-in for jackpal.androidterm (Android Terminal Emulator), which no registry here serves:
 * the shell command line a session runs and the folder it starts in.
 */
package jackpal.androidterm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

public class TermSettings {
    private String mShell = "/bin/sh";
    private String mCwd;

    public TermSettings(Context context, Resources res, SharedPreferences prefs) {
        mCwd = context.getFilesDir().getAbsolutePath();
    }

    public String getShell() {
        return mShell;
    }

    public void setShell(String shell) {
        mShell = shell;
    }

    public String getCwd() {
        return mCwd;
    }

    public void setCwd(String cwd) {
        mCwd = cwd;
    }
}
