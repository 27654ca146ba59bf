/*
 * Stand-in for jackpal.androidterm (Android Terminal Emulator), which no registry here serves:
 * runs the settings' shell command line in its folder, with the initial command written first,
 * and hands the output to processInput and the exit to onProcessExit, both on the main thread.
 * It has no pseudo-terminal: the input goes through a pipe, with Enter (\r) turned into \n as a
 * terminal's line discipline does, and the size only reaches the command as COLUMNS and LINES.
 */
package jackpal.androidterm;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import jackpal.androidterm.util.TermSettings;

public class ShellTermSession {
    private final Process mProcess;
    private final OutputStream mInput;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mColumns = 80;
    private int mRows = 24;

    public ShellTermSession(TermSettings settings, String initialCommand) {
        Process process = null;
        try {
            // The shell parses the command line and then gives way to the command, as an exec would.
            ProcessBuilder builder = new ProcessBuilder("/bin/sh", "-c", "exec " + settings.getShell())
                    .directory(new File(settings.getCwd()))
                    .redirectErrorStream(true);
            builder.environment().put("TERM", "dumb");
            builder.environment().put("COLUMNS", String.valueOf(mColumns));
            builder.environment().put("LINES", String.valueOf(mRows));
            process = builder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mProcess = process;
        mInput = process == null ? null : process.getOutputStream();
        if (process == null) {
            mMainHandler.post(() -> onProcessExit(-1));
            return;
        }
        if (initialCommand != null && !initialCommand.isEmpty()) {
            write(initialCommand + "\r");
        }
        Thread reader = new Thread(this::readOutput, "ShellTermSession");
        reader.start();
    }

    private void readOutput() {
        byte[] buffer = new byte[4096];
        try (InputStream out = mProcess.getInputStream()) {
            int n;
            while ((n = out.read(buffer)) != -1) {
                byte[] chunk = Arrays.copyOf(buffer, n);
                mMainHandler.post(() -> processInput(chunk, 0, chunk.length));
            }
        } catch (IOException e) {
            // the process went away
        }
        int code;
        try {
            code = mProcess.waitFor();
        } catch (InterruptedException e) {
            code = -1;
        }
        final int result = code;
        mMainHandler.post(() -> onProcessExit(result));
    }

    /**
     * Output of the process; the terminal screen shows it.
     */
    protected void processInput(byte[] buffer, int offset, int count) {
    }

    protected void onProcessExit(int result) {
    }

    /**
     * Sends one character to the process, UTF-8 encoded.
     */
    public void write(int codePoint) {
        write(new String(Character.toChars(codePoint)));
    }

    public void write(String data) {
        if (mInput == null) {
            return;
        }
        try {
            mInput.write(data.replace('\r', '\n').getBytes(StandardCharsets.UTF_8));
            mInput.flush();
        } catch (IOException e) {
            // the process went away
        }
    }

    public void updateSize(int columns, int rows) {
        mColumns = columns;
        mRows = rows;
    }

    public int getProcId() {
        return mProcess == null ? -1 : (int) mProcess.pid();
    }

    public boolean isRunning() {
        return mProcess != null && mProcess.isAlive();
    }

    public void finish() {
        if (mProcess != null) {
            mProcess.destroy();
        }
    }
}
