/*
 * Developer home screen. A RecyclerView lists the projects published by the injected
 * DevAppsViewModel, and buttons open the download, IDE, terminal, input method, preview and file
 * copy screens. The create button opens a choice dialog that leads to the learning project list, a
 * form for a git name and address, or a local folder picker; the last two start AppDevActivity
 * with the details as intent extras. onResume subscribes again to the project list and to the IDE
 * version, which shows or hides the download button.
 */
package com.dravoria.client.dev.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.android.inputmethod.pinyin.JuntuLauncher;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.dravoria.client.Config;
import com.dravoria.client.JtDaggerFragment;
import com.dravoria.client.R;
import com.dravoria.client.databinding.AppsMainFragmentBinding;
import com.dravoria.client.dev.copydir.FileCopyActivity;
import com.dravoria.client.dev.data.source.local.DevApp;
import com.dravoria.client.update.DownloadUpdateActivity;
import com.dravoria.client.utils.FilePath;

import jackpal.androidterm.Term;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AppsMainFragment extends JtDaggerFragment {
    DevAppAdapter adapter;
    AppsMainFragmentBinding binder;
    /**
     * Filled in by AppsMainFragment_MembersInjector. onCreateView hands it to the adapter and
     * onResume observes it, so it must be injected before the view is created.
     */
    @Inject
    DevAppsViewModel mDevAppsViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Captured once and reused by every click lambda below.
        Context context = getContext();
        adapter = new DevAppAdapter(context, mDevAppsViewModel);
        binder = AppsMainFragmentBinding.inflate(inflater, container, false);
        binder.devApps.setAdapter(adapter);
        binder.toolBar.setTitle(R.string.dev);
        // 分割线装饰
        DividerItemDecoration decoration =
                new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
        binder.devApps.addItemDecoration(decoration);

        // 将所需使用到的应用事件加入
        binder.btDevEnv.setOnClickListener(v -> {
            Intent toDownload = new Intent(context, DownloadUpdateActivity.class);
            startActivity(toDownload);
        });
        binder.ibIde.setOnClickListener(v -> {
            Intent toAppDev = new Intent(context, AppDevActivity.class);
            startActivity(toAppDev);
        });
        binder.ibTerm.setOnClickListener(v -> {
            Intent toTerm = new Intent(context, Term.class);
            startActivity(toTerm);
        });
        binder.ibIme.setOnClickListener(v -> {
            Intent toIme = new Intent(context, JuntuLauncher.class);
            startActivity(toIme);
        });
        binder.ibWebDisplay.setOnClickListener(v -> {
            // The check runs here so the preview never starts without a project;
            // AppPreviewActivity repeats it and also checks that the folder exists.
            if (!AppPreviewActivity.checkAppDir(context)) {
                return;
            }
            Intent toPreview = new Intent(context, AppPreviewActivity.class);
            startActivity(toPreview);
        });
        binder.ibMarkdown.setOnClickListener(v -> {
            Intent toFileCopy = new Intent(context, FileCopyActivity.class);
            toFileCopy.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(toFileCopy);
        });

        binder.createApp.setOnClickListener(v -> showCreateTypeChoiceDialog());
        return binder.getRoot();
    }

    /**
     * Makes sure the jtxm folder under the home path exists so the chooser can start there, with
     * the home path as its root. The chosen path goes to AppDevActivity as the localPath extra.
     */
    private void chooseFolder() {
        File homePath = FilePath.getHomePath();
        File file = new File(homePath, "jtxm");
        if (!file.exists()) {
            file.mkdirs();
        }
        ChooserDialog dialog = new ChooserDialog(getContext(), R.style.FileChooserStyle);
        dialog.displayPath(true);
        dialog.enableDpad(true);
        dialog.setRootDir(homePath);
        dialog.withStartFile(file.getAbsolutePath());
        dialog.withFilter(true, true);
        dialog.withOnBackPressedListener(dialog1 -> dialog.goBack());
        dialog.withChosenListener((path, pathFile) -> {
            Log.d("AppsMainFragment", "Select dir: " + path);
            Intent ideIntent = new Intent(getContext(), AppDevActivity.class);
            ideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ideIntent.putExtra("localPath", path);
            startActivity(ideIntent);
        });
        dialog.show();
    }

    private void showCreateTypeChoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View choiceView = inflater.inflate(R.layout.dialog_create_app_choice, null);
        builder.setTitle("请选择克隆项目方式");
        builder.setView(choiceView);
        // The radio buttons are read only when OK is pressed; if none is checked, the dialog
        // closes and nothing happens.
        builder.setPositiveButton("确定", (dialog, which) -> {
            RadioButton rb_jtu = choiceView.findViewById(R.id.rb_jtu);
            RadioButton rb_input = choiceView.findViewById(R.id.rb_input);
            RadioButton rb_local_folder = choiceView.findViewById(R.id.rb_local_folder);
            if (rb_jtu.isChecked()) {
                setWebActivity(Config.getInstance().learnProjectList);
            } else if (rb_input.isChecked()) {
                showInputGitUrlDialog();
            } else if (rb_local_folder.isChecked()) {
                chooseFolder();
            }
        });
        builder.setNegativeButton("取消", (dialog, which) -> {

        });
        builder.show();
    }

    private void showInputGitUrlDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View inputView = inflater.inflate(R.layout.dialog_input_clone_project, null);
        builder.setTitle("请输入克隆项目信息");
        builder.setView(inputView);
        // Placeholder: the real handler replaces it below, because the default button handling
        // dismisses the dialog on every click.
        builder.setPositiveButton("确定", (dialog, which) -> {

        });
        builder.setNegativeButton("取消", (dialog, which) -> {

        });
        // getButton returns the button only once the dialog is shown, so show must come before the
        // listener is replaced.
        AlertDialog alertDialog = builder.show();

        // 点击对话框按钮不关闭对话框的设置
        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(v -> {
            EditText prjNameET = inputView.findViewById(R.id.et_project_name);
            EditText prjUrlET = inputView.findViewById(R.id.et_project_url);
            // The name is trimmed but the address is not, and neither is checked beyond emptiness:
            // a name of spaces is rejected, while an address of spaces or any non-URL text passes.
            String prjName = prjNameET.getText().toString().trim();
            String prjUrl = prjUrlET.getText().toString();
            if (TextUtils.isEmpty(prjName)) {
                Toast.makeText(getContext(), "请输入项目名称", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(prjUrl)) {
                Toast.makeText(getContext(), "请输入正确的项目地址", Toast.LENGTH_LONG).show();
                return;
            }

            // Dismissed here by hand only after both fields pass, since this listener replaced the
            // one that dismissed automatically.
            alertDialog.dismiss();
            Intent gitIntent = new Intent(getContext(), AppDevActivity.class);
            gitIntent.setAction("action_clone_url_git");
            gitIntent.putExtra("prj_name", prjName);
            gitIntent.putExtra("prj_url", prjUrl);
            gitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(gitIntent);
        });
    }

    /**
     * 刷新页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // The view outlives a pause: the observers of the last resume go first.
        mDevAppsViewModel.getDevApps().removeObservers(getViewLifecycleOwner());
        mDevAppsViewModel.getDevIdeVersion().removeObservers(getViewLifecycleOwner());
        // Each emission is copied into a new list, so the adapter never receives the instance the
        // LiveData holds; null emissions are skipped.
        mDevAppsViewModel.getDevApps().observe(getViewLifecycleOwner(), devApps -> {
            if (devApps != null) {
                List<DevApp> appList = new ArrayList<>(devApps);
                adapter.submitList(appList);
            }
        });
        mDevAppsViewModel.getDevIdeVersion().observe(getViewLifecycleOwner(), version -> {
            // 版本 >= 29 时隐藏开发环境下载按钮
            binder.btDevEnv.setVisibility(version >= Config.MIN_DEV_TOOLS_VERSION ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    protected String getPageName() {
        return "开发页";
    }
}
