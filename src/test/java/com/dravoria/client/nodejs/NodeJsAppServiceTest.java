/*
 * Robolectric test for NodeJsAppService. It places a script at the react-native-cli entry point of
 * project "web" and starts the service for that project, expecting the script to run under node
 * with "start" as its argument. The script writes its arguments to ran.txt relative to its working
 * directory, and the file appears in the project folder. The test also checks the start mode
 * returned when the service is restarted without an intent.
 */
package com.dravoria.client.nodejs;

import static org.junit.Assert.assertEquals;

import android.app.Service;
import android.content.Intent;

import com.dravoria.client.Wait;
import com.dravoria.client.utils.FilePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NodeJsAppServiceTest {
    @Test
    public void runsTheProjectsCliUnderNode() throws Exception {
        // The service looks for the CLI at node_modules/react-native-cli/index.js inside the named
        // project.
        File cli = new File(FilePath.getProjectPath("web"), "node_modules/react-native-cli/index.js");
        cli.getParentFile().mkdirs();
        // A bundler writes a lot before it is ready.
        Files.write(cli.toPath(), ("process.stdout.write('x'.repeat(1 << 18), () =>"
                + " require('fs').writeFileSync('ran.txt', process.argv.slice(2).join(' ')))").getBytes(StandardCharsets.UTF_8));
        NodeJsAppService service = Robolectric.buildService(NodeJsAppService.class, new Intent(RuntimeEnvironment.getApplication(),
                NodeJsAppService.class).putExtra(NodeJsAppService.INTENT_DATA_PROJECT_NAME, "web")).create().startCommand(0, 1).get();
        File ran = new File(FilePath.getProjectPath("web"), "ran.txt");
        // The service runs the script asynchronously, so the test polls until ran.txt appears.
        Wait.until(ran::exists);
        assertEquals("start", new String(Files.readAllBytes(ran.toPath()), StandardCharsets.UTF_8));
        // Restarted by the system, the service gets no intent.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 2));
    }
}
