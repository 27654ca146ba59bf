/*
 * Copies a binary and its JSON metadata file out of an ABI-specific assets folder into app
 * storage, skipping the copy when the installed metadata's ver is at least the bundled one. init
 * must run before updateAssetFileByAbi, because the static mContext is set only by the
 * constructor. Each file is first written to a "~" sibling through FileUtils.createBakFile and
 * copyStreamToFile, then renamed over the real name with replaceCurrentFile.
 */
package com.dravoria.client.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.dravoria.client.utils.FileUtils;
import com.dravoria.client.utils.SystemUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.apache.commons.io.IOUtils;

public class FileUpdateManager {
    /**
     * Return codes of updateAssetFileByAbi; UP_TIME means the installed copy is already current.
     */
    public final static int UPDATE_RESULT_FAILED = 0x01;
    public final static int UPDATE_RESULT_UP_TIME = 0x02;
    public final static int UPDATE_RESULT_UPDATED = 0x03;
    @SuppressLint("StaticFieldLeak")
    private static FileUpdateManager fileUpdateManager;
    /**
     * Static and holding the application context, so no Activity is kept alive by the singleton.
     */
    private static Context mContext;

    private FileUpdateManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call creates the instance; later calls, whatever context they pass, change
     * nothing.
     */
    public static void init(Context context) {
        if (fileUpdateManager == null) {
            fileUpdateManager = new FileUpdateManager(context);
        }
    }


    /**
     * 根据 ABI 将 assets 中的文件及其元数据文件复制到指定位置
     *
     * @param filePath assets 中的文件名
     * @param metaFilePath assets 中的元数据文件名
     * @param destFile 目标文件
     * @param destMetaFile 目标元数据文件
     * @param setExecutable 是否设为可执行
     * @return 已更新 UPDATE_RESULT_UPDATED, 已是最新 UPDATE_RESULT_UP_TIME, 失败 UPDATE_RESULT_FAILED
     */
    public static int updateAssetFileByAbi(String filePath, String metaFilePath, File destFile, File destMetaFile, boolean setExecutable) {
        InputStream inputStream = null;
        InputStream metaInputStream = null;

        String absoluteAssetsPath = getAssetAbiPath(SystemUtils.getAbi());
        try {
            AssetManager assetManager = mContext.getAssets();

            // Opened before the existence check, so a missing metadata asset ends in IOException
            // and UPDATE_RESULT_FAILED even when nothing is installed yet.
            metaInputStream = assetManager.open(absoluteAssetsPath + "/" + metaFilePath);
            MetaInfo assetMetaInfo;
            // If either the installed file or its metadata is missing, the version check is
            // skipped and both are copied.
            if (destFile.exists() && destMetaFile.exists()) {
                assetMetaInfo = getMetaInfo(metaInputStream);
                FileReader fileReader = null;
                try {
                    fileReader = new FileReader(destMetaFile);
                    MetaInfo destMetaInfo = getMetaInfo(fileReader);

                    // Example: bundled ver 3 and installed ver 3 returns UP_TIME; installed ver 2
                    // falls through to the copy. If either side fails to parse into an object, the
                    // copy goes ahead.
                    if (assetMetaInfo != null && destMetaInfo != null &&
                            destMetaInfo.ver >= assetMetaInfo.ver)
                        return UPDATE_RESULT_UP_TIME;
                } finally {
                    IOUtils.closeQuietly(fileReader);
                }
            }
            // The binary is replaced before the metadata, so if the run fails in between, the old
            // metadata still holds the lower ver and the next call copies again.
            File copyDestFile = FileUtils.createBakFile(destFile);
            inputStream = assetManager.open(absoluteAssetsPath + "/" + filePath);
            FileUtils.copyStreamToFile(inputStream, copyDestFile);
            // The executable bit is set on the temporary file, so the renamed file already has it.
            if (setExecutable) copyDestFile.setExecutable(true);
            FileUtils.replaceCurrentFile(copyDestFile);

            // 元数据流可能已被读取，重新打开后再复制
            IOUtils.closeQuietly(metaInputStream);
            // getMetaInfo may have consumed this stream during the version check, so copying it
            // again from its current position could write a truncated file.
            metaInputStream = assetManager.open(absoluteAssetsPath + "/" + metaFilePath);
            File copyDestMetaFile = FileUtils.createBakFile(destMetaFile);
            FileUtils.copyStreamToFile(metaInputStream, copyDestMetaFile);
            FileUtils.replaceCurrentFile(copyDestMetaFile);
            return UPDATE_RESULT_UPDATED;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(metaInputStream);
            IOUtils.closeQuietly(inputStream);
        }
        // Reached only when an IOException was caught above.
        return UPDATE_RESULT_FAILED;
    }

    /**
     * Decodes the asset stream as UTF-8 before handing it to Gson.
     */
    private static MetaInfo getMetaInfo(InputStream metaInputStream) {
        try {
            return getMetaInfo(new InputStreamReader(metaInputStream, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gson fills MetaInfo from the JSON field "ver"; an int field that is absent stays 0.
     */
    private static MetaInfo getMetaInfo(Reader reader) {
        return new Gson().fromJson(reader, MetaInfo.class);
    }


    static class MetaInfo {
        public int ver;
    }

    /**
     * Any ABI starting with "x86" (both x86 and x86_64) maps to the "x86" folder; every other ABI,
     * arm64 included, uses "armeabi-v7a".
     */
    private static String getAssetAbiPath(String abi) {
        if (abi.startsWith("x86")) {
            return "x86";
        }
        return "armeabi-v7a";
    }
}
