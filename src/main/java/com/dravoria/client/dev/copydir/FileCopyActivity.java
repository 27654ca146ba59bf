/*
 * Screen that lets the user pick a folder under the app's internal files directory and a
 * destination parent folder (browsing starts at the public Downloads directory), then copies the
 * source folder's whole tree beneath that parent through FileCopyHelper. Both picks go through
 * FolderChooserDialog, whose callbacks store the folders in fields and re-check the start button,
 * so a copy can begin only once both are set. The copy reports through a CopyListener whose
 * callbacks move to the main thread with runOnUiThread before touching views. On API 23 and later
 * it asks for external write access at startup and shows an explanation window until the answer
 * arrives.
 */
package com.dravoria.client.dev.copydir;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravoria.client.R;
import com.dravoria.client.utils.FloatWindow;

import java.io.File;

public class FileCopyActivity extends AppCompatActivity {
    private TextView tvSourcePath, tvDestPath;
    private Button btnStartCopy;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private TextView tvResult;
    /**
     * Shows the permission explanation while the request is open; it is removed on the permission
     * result and again in onDestroy.
     */
    private FloatWindow mFloatWindow;
    
    /**
     * Stays null until the source chooser returns, which keeps the start button disabled.
     */
    private File sourceFolder;
    /**
     * Parent under which a folder with the source folder's name is created; null until chosen.
     */
    private File destParentFolder;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_copy);
        
        // 初始化控件
        tvSourcePath = findViewById(R.id.tv_source_path);
        tvDestPath = findViewById(R.id.tv_dest_path);
        btnStartCopy = findViewById(R.id.btn_start_copy);
        progressBar = findViewById(R.id.progress_bar);
        tvProgress = findViewById(R.id.tv_progress);
        tvResult = findViewById(R.id.tv_result);
        
        // 设置点击事件
        findViewById(R.id.btn_select_source).setOnClickListener(v -> selectSourceFolder());
        findViewById(R.id.btn_select_dest).setOnClickListener(v -> selectDestParentFolder());
		findViewById(R.id.btn_open_download_edge).setOnClickListener(v -> EdgeBrowserUtil.openOrDownloadEdge(FileCopyActivity.this));
        btnStartCopy.setOnClickListener(v -> startCopy());
		// Must exist before checkPermissions runs, because that method may call show on it
		// straight away.
		mFloatWindow=new FloatWindow(this);
        // 检查存储权限
        checkPermissions();
		
		Toolbar tool_bar=findViewById(R.id.tool_bar);
		tool_bar.setTitle("复制目录");
		setSupportActionBar(tool_bar);
		// Home-as-up adds the back arrow that onOptionsItemSelected handles.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
    }
    
    private void checkPermissions() {
        // Runtime permission requests exist only from API 23; below that the install-time grant
        // applies and nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				mFloatWindow.show("写外存储权限: 用于将程序内文件复制到外卡。");
				// Request code 1 is the value onRequestPermissionsResult matches on.
				ActivityCompat.requestPermissions(this,
												  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												  1);
			}
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, 
                                         @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
			mFloatWindow.remove();
            // An empty result array, as when the request is interrupted, shows no toast; only an
            // explicit denial does.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "需要存储权限才能复制文件", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    private void selectSourceFolder() {
        // Source browsing starts in the app's internal files directory.
        FolderChooserDialog.show(this, getFilesDir(), folder -> {
            sourceFolder = folder;
            tvSourcePath.setText(folder.getAbsolutePath());
            updateStartButtonState();
        });
    }
    
    private void selectDestParentFolder() {
        FolderChooserDialog.show(
			this,
			Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS), 
			folder -> {
            destParentFolder = folder;
            tvDestPath.setText(folder.getAbsolutePath());
            updateStartButtonState();
        });
    }
    
    private void updateStartButtonState() {
        // Both folders must be chosen, since startCopy uses both without null checks.
        btnStartCopy.setEnabled(sourceFolder != null && destParentFolder != null);
    }
    
    private void startCopy() {
        // 显示进度
        progressBar.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);
        // Disabled for the whole run so a second copy cannot start; onComplete and onError each
        // turn it back on.
        btnStartCopy.setEnabled(false);
        tvResult.setText("");
        
        File destSubFolder = new File(destParentFolder, sourceFolder.getName());
        
        // Example: parent /sdcard/Download and source .../files/logs announce a new folder
        // /sdcard/Download/logs.
        Toast.makeText(this, 
					   "将在 " + destParentFolder.getPath() + " 下创建 " + sourceFolder.getName() + " 目录并复制内容",
					   Toast.LENGTH_LONG).show();
        
        // 使用通用辅助类复制内容
        FileCopyHelper.copyFolder(this, sourceFolder, destParentFolder, new FileCopyHelper.CopyListener() {
			@Override
			public void onProgress(int current, int total, String currentFileName) {
				// FileCopyHelper calls these callbacks from its worker thread, so every view
				// update is posted to the main thread.
				runOnUiThread(() -> {
								  // Max is set again on every file because the total is only known
								  // inside the worker; the third of 40 files shows 3/40.
								  progressBar.setMax(total);
								  progressBar.setProgress(current);
								  tvProgress.setText(String.format("正在复制: %s (%d/%d)", 
																   currentFileName, current, total));
							  });
			}
			
			@Override
			public void onComplete(int successCount, int failCount) {
				runOnUiThread(() -> {
								  progressBar.setVisibility(View.GONE);
								  tvProgress.setVisibility(View.GONE);
								  btnStartCopy.setEnabled(true);
								  
								  // The reported path is the parent plus the source name, the same
								  // folder FileCopyHelper creates.
								  String resultMsg = String.format(
									  "复制完成\n成功: %d\n失败: %d\n目标路径: %s/%s", 
									  successCount, failCount, 
									  destParentFolder.getPath(), sourceFolder.getName());
								  
								  tvResult.setText(resultMsg);
								  Toast.makeText(FileCopyActivity.this, resultMsg, Toast.LENGTH_LONG).show();
							  });
			}
			
			@Override
			public void onError(String error) {
				// Validation errors arrive synchronously on the main thread before any worker
				// starts; runOnUiThread then runs the block immediately.
				runOnUiThread(() -> {
								  progressBar.setVisibility(View.GONE);
								  tvProgress.setVisibility(View.GONE);
								  btnStartCopy.setEnabled(true);
								  tvResult.setText("错误: " + error);
								  Toast.makeText(FileCopyActivity.this, "错误: " + error, Toast.LENGTH_LONG).show();
							  });
			}
		});
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the toolbar's up arrow enabled in onCreate.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
		// Also removes the window when the activity goes away before the permission result came
		// back.
		mFloatWindow.remove();
    }
}
