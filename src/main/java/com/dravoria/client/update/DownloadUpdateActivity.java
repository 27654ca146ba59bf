/*
 * Shows the update screen for two separate flows: installing the compile tools and updating the
 * app. Dagger injects the environment manager, view model, executors and repository. onCreate
 * binds the layout, connects the two tap targets to the manager, subscribes to LiveData, and then
 * resets the tool-install result, working flag and state. Observers copy state and progress into
 * the binding and show one toast for each result. Each result is then set back to NONE in the
 * repository so it is treated as consumed. When remote tool info arrives, it is cleared at once
 * and shown in a dialog whose confirm button starts the download.
 */
package com.dravoria.client.update;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.dravoria.client.R;
import com.dravoria.client.databinding.ActivityDownloadUpdateBinding;
import com.dravoria.client.dev.data.DevEnvInfo;
import com.dravoria.client.dev.data.source.local.DevAppRepository;
import com.dravoria.client.dev.ui.DevAppsViewModel;
import com.dravoria.client.dev.ui.DevEnvManager;
import com.dravoria.client.dev.ui.DevEnvManager.IDevIdeResult;
import com.dravoria.client.utils.AppExecutors;
import com.dravoria.client.utils.FileUtils;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

/**
 * 下载更新
 */
public class DownloadUpdateActivity extends DaggerAppCompatActivity {

    @Inject
    DevEnvManager mDevEnvManager;

    @Inject
    DevAppsViewModel mDevAppsViewModel;
    @Inject
    AppExecutors  mAppExecutors;

    @Inject
    DevAppRepository repository;

    /**
     * The toast is posted to the main-thread executor, so showToast can be called from any thread.
     */
    private void showToast(final String msg) {
        mAppExecutors.mainThread().execute(() -> Toast.makeText(DownloadUpdateActivity.this, msg, Toast.LENGTH_LONG).show());
    }

    private void subscribeUi(ActivityDownloadUpdateBinding binding) {
        mDevAppsViewModel.getDevEnvState().observe(this, state -> {
            binding.setDevEnvState(state);
            // The progress indicator is on only while the state equals STATE_INSTALLING.
            binding.setDevEnvProgress(state == DevEnvInfo.STATE_INSTALLING);
        });
        mDevAppsViewModel.getDevEnvDownloadProgress().observe(this, progress -> {
            binding.setDevDownloadProgress(progress);
        });
        mDevAppsViewModel.getDevEnvWorking().observe(this, working -> {
            binding.setDevEnvWorking(working);

        });
        // IS_LATEST, FAILED and SUCCESS each show a message; any other value, including NONE, shows
        // nothing.
        mDevAppsViewModel.getDevIdeResult().observe(this, result -> {
            switch (result) {
                case IDevIdeResult.IS_LATEST:
                    showToast(getString(R.string.dev_tool_already_install_latest_compiler_dep));
                    break;
                case IDevIdeResult.FAILED:
                    showToast(getString(R.string.dev_tool_install_compiler_dep_failed));
                    break;
                case IDevIdeResult.SUCCESS:
                    showToast(getString(R.string.dev_tool_install_compiler_dep_success));
                    break;
                default:
                    break;
            }
            // 结果已经被用户看到了
            repository.setDevIdeResult(IDevIdeResult.NONE);
        });

        mDevAppsViewModel.getAppWorking().observe(this, working -> {
            // A change in working turns the app progress flag on, and the first download-progress
            // value turns it off again.
            binding.setAppProgress(true);
            binding.setCheckAppWorking(working);
        });
        mDevAppsViewModel.getAppDownloadProgress().observe(this, progress -> {
            binding.setAppProgress(false);
            binding.setAppDownloadProgress(progress);
        });
        // Only IS_LATEST and FAILED have messages here; other values are ignored.
        mDevAppsViewModel.getAppResult().observe(this, result -> {
            switch (result) {
                case IDevIdeResult.IS_LATEST:
                    showToast("已经安装了最新版的君土应用");
                    break;
                case IDevIdeResult.FAILED:
                    showToast("检查君土应用更新失败");
                    break;
                default:
                    break;
            }
            // 结果已经被用户看到了
            repository.setDownloadAppResult(IDevIdeResult.NONE);
        });

        repository.getRemoteIdeToolsInfo().observe(this, info -> {
            if (info == null)
                return;

            // The info is set to null before the dialog is shown, so the observer only acts on
            // each new non-null value once and a re-delivered null returns early.
            repository.setRemoteIdeToolsInfo(null);

            AlertDialog.Builder builder = new AlertDialog.Builder(DownloadUpdateActivity.this);
            builder.setTitle(getString(R.string.download_compile_tool));
            builder.setMessage("版本: " + info.ver + "\n描述: " + info.des +
                    "\n下载大小: " + FileUtils.getFileSize(info.size) +
                    "\n解压后大小: " + FileUtils.getFileSize(info.installSize));
            // Download hands control to DevEnvManager; cancel has an empty handler, so it only
            // closes the dialog.
            builder.setPositiveButton("下载", (dialog, which) -> mDevEnvManager.download())
                    .setNegativeButton("取消", (dialog, which) -> {

                    });
            AlertDialog dialog = builder.create();
            dialog.show();

            Log.d("Update", info.toString());
        });

        // Install progress goes to the same binding value as download progress, so both phases
        // share one progress display.
        repository.getIdeToolsInstallProgress().observe(this, progress -> {
            binding.setDevDownloadProgress(progress);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityDownloadUpdateBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_download_update);
        binding.toolBar.setTitle(R.string.download_update);
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_TITLE);

        binding.tvUpdateDevTool.setOnClickListener(v -> mDevEnvManager.checkIdeTools());

        binding.tvUpdateApp.setOnClickListener(v -> mDevEnvManager.downloadApp(DownloadUpdateActivity.this));

        // Observers are attached before the reset below, so they also receive the reset values and
        // the screen starts from the initial state rather than from the last visit.
        subscribeUi(binding);

        // 重置状态
        repository.setDevIdeResult(IDevIdeResult.NONE);
        repository.setDevEnvWorking(false);
        repository.setDevEnvState(DevEnvInfo.STATE_INIT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
