/*
 * Copies every file beneath a source directory into a same-named folder under a destination parent
 * on a new background thread, reporting progress, totals and errors through CopyListener.
 * copyFolder checks its inputs synchronously; the worker then flattens the tree with getAllFiles,
 * makes sure the destination folder exists and copies file by file. On API 29 and later both
 * folder creation and file writes go through MediaStore rows whose RELATIVE_PATH is the
 * destination path with the external storage root removed; earlier versions use java.io streams
 * and mkdirs. Callbacks arrive on whatever thread raised them, so callers must post UI work
 * themselves.
 */
package com.dravoria.client.dev.copydir;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileCopyHelper {
    
    /**
     * Apart from the two input errors raised synchronously in copyFolder, these run on the worker
     * thread; a run ends in onComplete or onError, never both.
     */
    public interface CopyListener {
        void onProgress(int current, int total, String currentFileName);
        void onComplete(int successCount, int failCount);
        void onError(String error);
    }
    
    /**
     * 复制整个文件夹到指定位置
     * @param context 上下文
     * @param sourceDir 源文件夹
     * @param destParentDir 目标父目录（将在此目录下创建与sourceDir同名的文件夹）
     * @param listener 进度回调
     */
    public static void copyFolder(
        final Context context,
        final File sourceDir,
        final File destParentDir,
        final CopyListener listener) {
        
        // Checked before the thread starts, so these errors reach the listener on the caller's
        // thread.
        if (sourceDir == null || !sourceDir.exists() || !sourceDir.isDirectory()) {
            listener.onError("源文件夹不存在或不是目录");
            return;
        }
        
        if (destParentDir == null) {
            listener.onError("目标父文件夹不能为空");
            return;
        }
        
        // 创建与源文件夹同名的目标子目录
        final File destDir = new File(destParentDir, sourceDir.getName());
        
        new Thread(() -> {
            // Built once up front so the total is known for progress reporting; directories
            // themselves are not in the list.
            List<File> allFiles = getAllFiles(sourceDir);
            int totalFiles = allFiles.size();
            int successCount = 0;
            int failCount = 0;
            
			// 确保目标目录存在
			boolean dirCreated = false;
			// On API 29 and later the destination folder is created as a MediaStore row instead of
			// with mkdirs.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				dirCreated = ensureDirExistsMediaStore(context, destDir);
			} else {
				if (!destDir.exists()) {
					dirCreated = destDir.mkdirs();
				} else {
					dirCreated = true;
				}
			}
            
            // Ends the run with onError and no onComplete; no file is attempted.
            if (!dirCreated) {
                listener.onError("无法创建目标目录");
                return;
            }
            
            for (int i = 0; i < allFiles.size(); i++) {
                File sourceFile = allFiles.get(i);
                // Cutting off the source path keeps the leading separator: source
                // /data/x/files/logs and file /data/x/files/logs/sub/a.txt give /sub/a.txt, which
                // File(destDir, ...) joins as destDir/sub/a.txt.
                String relativePath = sourceFile.getAbsolutePath()
					.substring(sourceDir.getAbsolutePath().length());
                File destFile = new File(destDir, relativePath);
                
                // 更新进度
                listener.onProgress(i + 1, totalFiles, sourceFile.getName());
                
                boolean success = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    success = copyFileUsingMediaStore(context, sourceFile, destFile);
                } else {
                    success = copyFileUsingFileApi(sourceFile, destFile);
                }
                
                // A failed file is counted and the loop carries on, so success plus fail always
                // equals the number of files listed.
                if (success) {
                    successCount++;
                } else {
                    failCount++;
                }
            }
            
            // 完成回调
            listener.onComplete(successCount, failCount);
        }).start();
    }
    
    /**
     * Creates missing ancestors first by recursing up the parent chain, then inserts a folder row
     * for dir; returns true if dir already exists on disk or the insert gave a URI. Example: for
     * Download/logs/new with Download/logs missing, logs is inserted with RELATIVE_PATH Download,
     * then new with Download/logs.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean ensureDirExistsMediaStore(Context context, File dir) {
        // 如果已经存在，直接返回
        if (dir.exists()) return true;
        
        // 递归确保父目录存在
        File parent = dir.getParentFile();
        if (parent != null && !parent.exists()) {
            if (!ensureDirExistsMediaStore(context, parent)) {
                return false;
            }
        }
        
        // 使用MediaStore插入新目录
        ContentResolver resolver = context.getContentResolver();
        ContentValues cv = new ContentValues();
        // The parent's absolute path minus the external storage root and a leading slash; with
        // root /storage/emulated/0, /storage/emulated/0/Download becomes Download.
        String relativePath = parent.getAbsolutePath().replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "").replaceFirst("^/", "");
        
        cv.put(MediaStore.Files.FileColumns.DISPLAY_NAME, dir.getName());
        cv.put(MediaStore.Files.FileColumns.MIME_TYPE, "resource/folder");
        cv.put(MediaStore.Files.FileColumns.RELATIVE_PATH, relativePath);
        
        Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), cv);
        return uri != null;
    }
    
    /**
     * Depth-first flattening of regular files; a null listFiles result (unreadable or not a
     * directory) adds nothing, and a subfolder holding no files adds no entries.
     */
    private static List<File> getAllFiles(File dir) {
        List<File> fileList = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    fileList.addAll(getAllFiles(file));
                } else {
                    fileList.add(file);
                }
            }
        }
        return fileList;
    }
    
    /**
     * Inserts a Files row named after destFile, with a MIME type guessed from its extension and
     * the parent's storage-relative path, then streams the source bytes into that row.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean copyFileUsingMediaStore(Context context, File srcFile, File destFile) {
        ContentResolver resolver = context.getContentResolver();
        
        File parent = destFile.getParentFile();
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Files.FileColumns.DISPLAY_NAME, destFile.getName());
        cv.put(MediaStore.Files.FileColumns.MIME_TYPE, getMimeType(destFile.getName()));
        cv.put(MediaStore.Files.FileColumns.RELATIVE_PATH, 
               parent.getAbsolutePath().replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "").replaceFirst("^/", ""));
        
        Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), cv);
        // No row was created, so there is nothing to clean up.
        if (uri == null) return false;
        
        try (InputStream in = new FileInputStream(srcFile);
             OutputStream out = resolver.openOutputStream(uri)) {
            
            if (out == null) return false;
            
            // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            Log.e("FileCopyHelper", "复制文件失败", e);
            // 尝试清理创建的MediaStore条目
            resolver.delete(uri, null, null);
            return false;
        }
    }
    
    /**
     * Used below API 29: creates missing parent directories, then creates or overwrites destFile
     * with a straight stream copy.
     */
    private static boolean copyFileUsingFileApi(File srcFile, File destFile) {
        // 确保目标目录存在
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists()) {
            if (!parent.mkdirs()) {
                return false;
            }
        }
        
        try (InputStream in = new FileInputStream(srcFile);
             OutputStream out = new FileOutputStream(destFile)) {
            
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            Log.e("FileCopyHelper", "复制文件失败", e);
            return false;
        }
    }
    
    /**
     * Suffix checks are case-sensitive, so photo.JPG falls through to application/octet-stream.
     */
    private static String getMimeType(String fileName) {
        // 简单实现，可扩展
        if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (fileName.endsWith(".png")) {
            return "image/png";
        } else if (fileName.endsWith(".pdf")) {
            return "application/pdf";
        } else if (fileName.endsWith(".txt")) {
            return "text/plain";
        } else if (fileName.endsWith(".html") || fileName.endsWith(".htm")) {
            return "text/html";
        }
        return "application/octet-stream";
    }
}
