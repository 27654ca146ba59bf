package com.dravoria.client.utils;

import android.os.Build;

public class SystemUtils {

    /**
     * The device's preferred ABI, for example arm64-v8a or x86_64.
     */
    public static String getAbi() {
        return Build.SUPPORTED_ABIS[0];
    }
}
