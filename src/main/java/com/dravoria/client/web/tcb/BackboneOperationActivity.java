/*
 * Lets the user pick a file under the app's home folder, then parses it as JSON and hands it to
 * FuNeng together with the page URL from the launching intent. The chooser callback sets
 * selectedFile and the run button reads it, so a pick must come before a run, and the label shows
 * the chosen path. A third button passes the same URL to EdgeBrowserUtil, and the toolbar's home
 * arrow acts as back.
 */
package com.dravoria.client.web.tcb;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obsez.android.lib.filechooser.ChooserDialog;
import com.dravoria.client.R;
import com.dravoria.client.dev.copydir.EdgeBrowserUtil;
import com.dravoria.client.utils.FilePath;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BackboneOperationActivity extends AppCompatActivity {

    /**
     * Intent extra key for the page URL, from which FuNeng reads the envId query parameter and
     * AppApiClient takes cookies.
     */
    public static final String INTENT_EXT_URL = "url";

    private TextView selectedFileTextView;
    /**
     * Stays null until the chooser reports a pick; the run button checks it and shows a prompt
     * toast instead of running.
     */
    private File selectedFile;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backbone_operation);
        // Read once here; the run and open actions both use this value.
        mUrl = getIntent().getStringExtra(INTENT_EXT_URL);
        selectedFileTextView = findViewById(R.id.selectedFileTextView);
        Button selectFileButton = findViewById(R.id.selectFileButton);
        Button runFileButton = findViewById(R.id.runFileButton);
        Button openAppButton = findViewById(R.id.openAppButton);

        selectFileButton.setOnClickListener(v -> {
            selectFile();
        });

        runFileButton.setOnClickListener(v -> {
            if (selectedFile != null) {
                runFileFunction(selectedFile);
            } else {
                Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show();
            }
        });

        openAppButton.setOnClickListener(v -> {
            openAnotherApp();
        });

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("后台操作");
        setSupportActionBar(toolbar);
        // Showing home-as-up is what makes the arrow arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
    }

    private void selectFile() {
        // Created beforehand so the chooser has an existing folder to start in.
        File jtxm = new File(FilePath.getHomePath(), "jtxm");
        if (!jtxm.exists()) {
            jtxm.mkdirs();
        }

        ChooserDialog chooserDialog = new ChooserDialog(this, R.style.FileChooserStyle);
        // Browsing is rooted at the home path and opens in jtxm; only the chosen listener changes
        // state, while the dismiss, cancel and negative-button callbacks just log.
        chooserDialog.displayPath(true)
                .checkPermission(false)
                .enableOptions(true)
                .setRootDir(FilePath.getHomePath())
                .withStartFile(jtxm.getAbsolutePath())
                .withFilter(false, true)
                .withStringResources("请选择文件", "选择", "取消")
                .withOnBackPressedListener(dialog -> chooserDialog.goBack())
                .withChosenListener((path, file) -> {
                    Log.d("BackboneOperation", "Select dir: " + path + " dirFile:" + file);
                    // Replaces any earlier pick; the run button always uses the latest one.
                    selectedFile = file;
                    selectedFileTextView.setText(file.getAbsolutePath()); // 显示选中文件的路径
                })
                .withOnDismissListener(dialog -> Log.i("BackboneOperation", "withOnDismissListener"))
                // to handle the back key pressed or clicked outside the dialog:
                .withOnCancelListener(dialog -> Log.i("BackboneOperation", "withOnCancelListener"))
                .withNegativeButtonListener((dialog, which) -> Log.i("BackboneOperation", "withNegativeButtonListener"))
                .show();
    }


    /**
     * A new FuNeng is made for each run. Reading and parsing errors end here as toasts, while
     * errors from the commands themselves appear in FuNeng's summary dialog.
     */
    private void runFileFunction(File file) {
        try {
            JSONObject jsonObject = JsonFileReader.readJsonFile(file);
            FuNeng fn = new FuNeng(mUrl, this);
            fn.createResource(jsonObject);
        } catch (IOException e) {
            Toast.makeText(this, "读取文件出错", Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            Toast.makeText(this, "文件内容格式不对", Toast.LENGTH_LONG).show();
        }
    }

    private void openAnotherApp() {
        EdgeBrowserUtil.openWithEdge(this, mUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
