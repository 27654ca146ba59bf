/*
 * Starts the bundled node binary with the given arguments in a given folder. The environment is
 * set up much as in ChildProcess, but without the certificate path and with the library folder put
 * in front of PATH once. When a listener is passed, stderr goes to Logcat and stdout to the
 * listener. Each stream is read on its own thread in raw chunks rather than lines.
 */
package com.dravoria.client.nodejs;

import android.text.TextUtils;
import android.util.Log;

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

import org.apache.commons.io.IOUtils;

public class NodeCommand {
    public interface LogListener {
        void log(String text);
    }

    private static Process start(final File workDir, final List<String> args, final Map<String, String> env) throws IOException {

        List<String> argsTp = new LinkedList<String>();
        // The executable is always the node binary from FilePath, so args hold only what follows
        // it, such as a script path and its options.
        argsTp.add(FilePath.getNodeAbsolutePath());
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

        // With PATH "/system/bin", home "/h" and lib "/l", these two lines give
        // "/l:/system/bin:/h/bin".
        envMap.put("PATH", appendEnv(envMap.get("PATH"), FilePath.getHomeAbsolutePath() + "/bin") );
        envMap.put("PATH", appendEnv(libPath, envMap.get("PATH")) );

        envMap.put("LD_PRELOAD", libPath + "/libpreload.so");
        envMap.put("JTU_APP_BIN_PATH", libPath);
        envMap.put("GIT_SSH", "lib_ssh.so");
        envMap.put("GIT_SSH_COMMAND", "lib_ssh.so");


        builder.directory(workDir);

        return builder.start();
    }

    private static String appendEnv(String cur, String toAppend) {
        if(TextUtils.isEmpty(cur)) {
            return toAppend;
        }

        return cur + ":" + toAppend;
    }

    public static Process startNode(final File workDir, final List<String> args, final Map<String, String> env) {
        return startNode(workDir, args, env, null);
    }

    public static Process startNode(final File workDir, final List<String> args, final Map<String, String> env, final LogListener logListener) {
        Process p = null;
        try {
            p = start(workDir, args, env);
            // Without a listener neither stream is read here. startNode returns the Process, or
            // null if starting threw IOException.
            if(logListener != null) {
                final Process p1 = p;

                // stderr never reaches the caller's listener; each of its chunks is logged as an
                // error under the NodeCommand tag.
                new Thread(() -> {handleLog(0, p1, s -> Log.e("NodeCommand","log:" +  s)); }).start();
                new Thread(() -> {handleLog(1, p1, logListener); }).start();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return p;
    }

    private static void handleLog(int i, Process p, LogListener logListener) {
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
        int len = 10240;
        char [] dest = new char[len];
        int lenRead = 0;
        while (true) {
            String buff = null;
            try {

                // read returns up to 10240 chars of whatever is ready, so one callback may hold
                // part of a line or several lines.
                lenRead = bufferedReader.read(dest);
                if(lenRead == -1) {
                    break;
                }

                // The array is reused on the next pass, so the text is copied into a new String
                // before the listener sees it.
                buff = String.valueOf(dest, 0, lenRead);
                if(buff == null) {
                    break;
                }
                if(logListener != null) {
                    logListener.log(buff);
                }
            } catch (IOException e) {
                e.printStackTrace();

                break;
            }

        }

        IOUtils.closeQuietly(bufferedReader);
    }
}
