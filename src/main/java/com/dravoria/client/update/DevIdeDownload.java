/*
 * Describes a downloadable tool package: its version, description, URL, download size, installed
 * size and supported version. Its toString covers only the first four.
 */
package com.dravoria.client.update;

import androidx.annotation.NonNull;

public class DevIdeDownload {
    public int ver;
    public String des;
    public String url;
    public long size;
    /**
     * 安装后大小
     */
    public long installSize;

    /**
     * 支持安装的版本
     */
    public int support;

    @NonNull
    @Override
    public String toString() {
        return "ver:" + ver + " des:" + des + " url:" + url + " size:" + size;
    }
}
