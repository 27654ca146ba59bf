/*
 * Shows a modal folder browser that lists only the subdirectories of the current directory plus a
 * ../ entry, and passes the directory being viewed to a callback when the select button is
 * pressed. Tapping an entry re-renders the same dialog in place through updateList, which keeps a
 * File list parallel to the adapter's labels so a clicked position maps back to its directory.
 */
package com.dravoria.client.dev.copydir;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravoria.client.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderChooserDialog {
    
    public interface FolderSelectListener {
        void onFolderSelected(File folder);
    }
    
    public static void show(
		Context context, 
		File initialDir, 
		FolderSelectListener listener) {
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context)
			.inflate(R.layout.dialog_folder_chooser, null);
        builder.setView(view);
        
        TextView currentPath = view.findViewById(R.id.current_path);
        ListView listView = view.findViewById(R.id.folder_list);
        
        AlertDialog dialog = builder.create();
        
        // Index-aligned with the adapter: position 0 is the parent whenever the directory has one.
        final List<File> currentFiles = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(
			context,
			android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        
        // 更新列表
        updateList(initialDir, currentPath, adapter, currentFiles);
        
        // 设置点击事件
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            File selected = currentFiles.get(position);
            if (selected.isDirectory()) {
                updateList(selected, currentPath, adapter, currentFiles);
            }
        });
        
        // 选择按钮
        view.findViewById(R.id.btn_select).setOnClickListener(v -> {
            // The chosen folder is whatever the path label shows, the directory currently listed,
            // not a clicked row.
            File folder = new File(currentPath.getText().toString());
            listener.onFolderSelected(folder);
            dialog.dismiss();
        });
        
        // 取消按钮
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        
        dialog.show();
    }
    
    private static void updateList(File dir, TextView pathView, ArrayAdapter<String> adapter, List<File> files) {
        pathView.setText(dir.getAbsolutePath());
        // Both lists are cleared together so their positions stay aligned.
        files.clear();
        adapter.clear();
        
        // 添加上级目录
        if (dir.getParentFile() != null) {
            files.add(dir.getParentFile());
            adapter.add("../");
        }
        
        File[] fileArray = dir.listFiles();
        if (fileArray != null) {
            for (File f : fileArray) {
                // Plain files are left out, so only directories can be opened or chosen.
                if (f.isDirectory()) {
                    files.add(f);
                    adapter.add(f.getName() + "/");
                }
            }
        }
    }
}
