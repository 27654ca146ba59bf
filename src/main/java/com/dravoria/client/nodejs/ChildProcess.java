/*
 * Runs an external command with an environment pointed at the app's own binaries, home and temp
 * folders. start builds and launches the process. startCmd then gathers all of stdout and stderr
 * and reports them with the exit code once the process ends, while startSpawn passes each output
 * line to a listener as it arrives. Both return the Process at once, or null when launching
 * failed. They read on new threads, so listeners run off the calling thread.
 */
package com.dravoria.client.nodejs;

import android.text.TextUtils;

import com.dravoria.client.utils.FilePath;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.commons.io.IOUtils;

public class ChildProcess {
    public interface LogListener {
        void log(int code, String std, String err);
    }

    public interface SpawnLogListener{
        void log(String log);
    }

    /**
     * The command line is cmd followed by args, so args must not be null. The caller's env entries
     * go in first, and the fixed keys below then overwrite any entries of the same name.
     */
    public static Process start(final String cmd, final String workDir, final List<String> args, final Map<String, String> env) throws IOException {

        List<String> argsTp = new LinkedList<String>();
        argsTp.add(cmd);
        argsTp.addAll(args);

        ProcessBuilder builder = new ProcessBuilder(argsTp);
        final Map<String, String> envMap = builder.environment();
        if(env != null) {
            envMap.putAll(env);
        }

        String libPath = FilePath.getAppBinPath().getAbsolutePath();

        envMap.put("LD_LIBRARY_PATH", libPath);
        envMap.put("HOME",  FilePath.getHomeAbsolutePath());
        envMap.put("LANG", "zh_CN.UTF-8");
        envMap.put("TMP", FilePath.getTempAbsolutePath());

        envMap.put("JTU_SSL_CAPATH", FilePath.getHomeAbsolutePath() + "/lib/certs");

        // Worked example with PATH "/system/bin", home "/h" and lib "/l": this line gives
        // "/system/bin:/h/bin", the next gives "/l:/system/bin:/h/bin", and the line after that
        // puts "/l" in front once more.
        envMap.put("PATH", appendEnv(envMap.get("PATH"), FilePath.getHomeAbsolutePath() + "/bin") );
        envMap.put("PATH", appendEnv(libPath, envMap.get("PATH")) );
        envMap.put("PATH", appendEnv(libPath, envMap.get("PATH")) );

        envMap.put("LD_PRELOAD", libPath + "/libpreload.so");
        envMap.put("JTU_APP_BIN_PATH", libPath);
        envMap.put("GIT_SSH", "lib_ssh.so");
        envMap.put("GIT_SSH_COMMAND", "lib_ssh.so");




        // builder.start throws IOException if the command cannot be started, and startCmd and
        // startSpawn catch it and return null.
        builder.directory(new File(workDir));

        return builder.start();
    }

    public static String appendEnv(String cur, String toAppend) {
        // A null or empty cur yields toAppend alone, so PATH never gets a leading colon.
        // appendEnv("", "/x") is "/x", and appendEnv("/a", "/x") is "/a:/x".
        if(TextUtils.isEmpty(cur)) {
            return toAppend;
        }

        return cur + ":" + toAppend;
    }

    public static Process startCmd(final String cmd, final String workDir, final List<String> args, final Map<String, String> env) {
        return startCmd(cmd, workDir, args, env, null);
    }

    public static Process startCmd(final String cmd, final String workDir, final List<String> args, final Map<String, String> env, final LogListener logListener) {
        Process p = null;
        try {
            // If start throws, p stays null, no thread is started and the listener is never
            // called.
            p = start(cmd, workDir, args, env);

            final Process p1 = p;
            new Thread(() -> {
                try {
                    // Both outputs are read while the command runs, stderr on a thread of its own,
                    // so that the command never waits on a full pipe.
                    FutureTask<String> err = new FutureTask<>(() -> getLog(0, p1));
                    new Thread(err).start();
                    String std = getLog(1, p1);
                    // waitFor is reached only after stdout has hit its end, which comes when the
                    // process closes that stream.
                    int code = p1.waitFor();

                    if(logListener != null) {
                        logListener.log(code, std, err.get());

                    }

                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                    if(logListener != null) {
                        // If the wait is interrupted or the stderr task fails, the listener still
                        // gets exactly one call, with code -1 and empty texts.
                        logListener.log(-1, "", "");
                    }
                }
            }).start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return p;
    }

    /**
     * i == 0 selects stderr and any other value selects stdout. It reads the stream to its end,
     * then closes it. Returns "" on IOException.
     */
    private static String getLog(int i, Process p) {
        InputStream stream = null;
        if(i == 0) {
            stream = p.getErrorStream();
        } else {
            stream = p.getInputStream();
        }
        try {
            return IOUtils.toString(stream, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(stream);
        }

        return "";
    }


    public static Process startSpawn(final String cmd, final String workDir, final List<String> args, final Map<String, String> env, final SpawnLogListener std, final SpawnLogListener err) {
        Process p = null;
        try {
            p = start(cmd, workDir, args, env);
            final Process p1 = p;

            // A stream whose listener is null is not read here at all.
            if(std != null){
                new Thread(() -> {handleLog(1, p1, std); }).start();
            }

            if(err != null) {

                new Thread(() -> {handleLog(0, p1, err); }).start();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return p;
    }

    private static void handleLog(int i, Process p, SpawnLogListener listener) {
        InputStream stream = null;
        if(i == 0) {
            stream = p.getErrorStream();
        } else {
            stream = p.getInputStream();
        }

        Reader reader = null;
        try {
            reader = new InputStreamReader(stream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        BufferedReader bufferedReader = new BufferedReader(reader);

        while (true) {
            String buff = null;
            try {
                // readLine drops the line terminator. A last line without one is still delivered
                // before null ends the loop.
                buff = bufferedReader.readLine();
                if(buff == null) {
                    break;
                }

                if(listener != null) {
                    listener.log(buff);
                }
            } catch (IOException e) {
                // A read error ends the loop without a trace. The reader is then closed, and the
                // process stream with it.
                break;
            }

        }

        IOUtils.closeQuietly(bufferedReader);
    }
}
