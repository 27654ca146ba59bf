package com.dravoria.client.nodejs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.dravoria.client.utils.FilePath;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs the React Native CLI "start" command with node in the project directory named by the intent
 * extra.
 */
public class NodeJsAppService extends Service {

    public static final String INTENT_DATA_PROJECT_NAME = "com.dravoria.INTENT_DATA_PROJECT_NAME";
    public NodeJsAppService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system after it stopped the service brings no intent, and no project.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String projectName = intent.getStringExtra(INTENT_DATA_PROJECT_NAME);
        File path = FilePath.getProjectPath(projectName);


        List<String> args = new ArrayList<>();
        // Relative path, resolved against the project directory set as the working directory.
        args.add("node_modules/react-native-cli/index.js");
        args.add("start");

        // Every start command spawns another node process, and the returned Process is not kept.
        // Its output is read, to Logcat, so that it never waits on a full pipe.
        NodeCommand.startNode(path, args, new HashMap<>(), text -> Log.i("NodeJsAppService", text));

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is refused by returning null.
        return null;
    }
}
