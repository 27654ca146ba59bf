/*
 * File helpers used elsewhere: a replace-by-rename scheme with "~" sibling files, stream copy,
 * shell-based directory delete, size formatting, name cleaning, sharing through a FileProvider and
 * zipping. The replace scheme needs this order: createBakFile gives the temporary sibling, the
 * caller writes it, then replaceCurrentFile renames it over the original name.
 */
package com.dravoria.client.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    /**
     * Regex character class of \ / : * ? " < > |, the characters stripped from file names.
     */
    public final static String SPECIAL_FILE_NAME_CHARS = "[\\\\/:*?\"<>|]";

    /**
     * Deletes any stale temporary left by an earlier failed run and returns the sibling name plus
     * "~", e.g. node.json gives node.json~.
     */
    public static File createBakFile(File destFile) {
        File backupFile =
                new File(destFile.getParentFile(), genBakFileName(destFile.getName()));
        backupFile.delete();
        return backupFile;
    }


    private static String genBakFileName(String name) {
        return name + "~";
    }


    /**
     * Drops the last character, so it only gives the right name for names made by genBakFileName.
     */
    private static String getOriginalFileName(String name) {
        return name.substring(0, name.length() - 1);
    }

    /**
     * Closes only the output file; the caller still owns and must close the input stream.
     */
    public static void copyStreamToFile(InputStream inputStream, File dest) throws IOException {
        try (FileOutputStream fileOutputStream = new FileOutputStream(dest)) {
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer)) != -1)
                fileOutputStream.write(buffer, 0, len);
            fileOutputStream.flush();
        }
    }

    /**
     * On Android's Linux filesystems, a rename in the same directory replaces an existing target
     * in one step; false means the rename did not happen.
     */
    public static boolean replaceCurrentFile(File backupFile) {
        File destFile = new File(backupFile.getParentFile(), getOriginalFileName(backupFile.getName()));
        return backupFile.renameTo(destFile);
    }

    /**
     * Runs rm -rf in a child process and waits for it; returns true whenever the path existed
     * beforehand, whatever rm's exit status.
     */
    public static boolean deleteDirectory(File file) throws IOException, InterruptedException {
        if (file.exists()) {
            String[] commandLine = {"rm", "-rf", file.getAbsolutePath()};
            Runtime.getRuntime().exec(commandLine).waitFor();
            return true;
        }
        return false;
    }

    /**
     * Integer division truncates: 1536 gives "1千字", 1048575 gives "1023千字".
     */
    public static String getFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "字节";
        }

        if (bytes < 1048576) {
            return bytes / 1024 + "千字";
        }

        if (bytes < 1073741824) {
            return bytes / 1048576 + "兆字";
        }

        return bytes / 1073741824 + "吉字";
    }

    public static String removeSpecialFileNameChars(String inFileName) {
        return inFileName.replaceAll(SPECIAL_FILE_NAME_CHARS, "");
    }


    /**
     * The authority "<package>.fileprovider" must match a provider declared for the app, or
     * getUriForFile throws IllegalArgumentException.
     */
    public static void shareMultipleBinFiles(Context context, @NonNull List<File> files, String title) {
        if (files.isEmpty()) return;
        ArrayList<Uri> fileUris = new ArrayList<>();
        for (File file : files) {
            if (file.exists()) {
                Uri fileUri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".fileprovider",
                        file);
                fileUris.add(fileUri);
            }

        }
        // Nothing is shared when none of the files exists.
        if (fileUris.isEmpty()) return;

        Intent shareIntent = new Intent()
                .setAction(Intent.ACTION_SEND_MULTIPLE)
                .setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * Opens one chooser per existing file and sleeps 500 ms between them, blocking the calling
     * thread for that time.
     */
    public static void shareFilesOneByOneWithChooser(Context context, @NonNull List<File> files, String title) {
        for (File file : files) {
            if (file.exists()) {
                Uri fileUri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".fileprovider",
                        file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND)
                        .setType("*/*")
                        .putExtra(Intent.EXTRA_STREAM, fileUri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(shareIntent, title));
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static void shareBinFile(Context context, File file, String title) {
        Uri fileUri = FileProvider.getUriForFile(
                context,
                context.getApplicationContext().getPackageName() + ".fileprovider",
                file);
        // Construct a ShareIntent carrying the file
        Intent shareIntent = new ShareCompat.IntentBuilder(context)
                .setType("*/*")
                .setStream(fileUri)
                .getIntent();
        // Provide read access
        shareIntent.setData(fileUri);
        // Grants the receiving app read access to the content URI for this share.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * Entries are stored flat under their file names; two inputs with the same name make
     * putNextEntry throw ZipException, which returns false. Missing inputs are skipped, so an
     * all-missing list still yields an empty zip and true.
     */
    public static boolean zipFiles(List<File> inputAbsolutePaths, File zipTargetFile) {
        try (ZipOutputStream zipOs = new ZipOutputStream(new FileOutputStream(zipTargetFile))) {
            byte[] buffer = new byte[1024];
            for (File fileAbsolutePath : inputAbsolutePaths) {
                if(!fileAbsolutePath.exists()) continue;
                try (FileInputStream fis = new FileInputStream(fileAbsolutePath)) {
                    zipOs.putNextEntry(new ZipEntry(fileAbsolutePath.getName()));
                    int length;
                    while ((length = fis.read(buffer)) > 0) {
                        zipOs.write(buffer, 0, length);
                    }
                    zipOs.closeEntry();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
