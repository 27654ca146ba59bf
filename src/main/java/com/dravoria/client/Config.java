/*
 * Lazily built singleton holding the app's host strings and page URIs. getInstance creates it
 * under a lock and fills every URI through setData. setDebug switches between the dev hosts over
 * http and the production hosts over https and then refills the fields, so callers should read
 * them again after toggling.
 */
package com.dravoria.client;

import android.net.Uri;

public class Config {
    private static Config instance = null;
    private static Object mLock = new Object();

    private String HOST = "gitee.com";
    private String API_HOST = "www.appmaker.example";
    private String DEV_HOST = "dev.appmaker.example";
    private String DEV_API_HOST = "dev.appmaker.example";

    public final static Uri LOGIN_URI = Uri.parse("https://account.appmaker.example/login/");

    public String apiHostUrl,
            devHostUrl;

    private boolean mIsDebug = false;

    // 最低的支持开发环境工具版本
    public static final int MIN_DEV_TOOLS_VERSION = 29;

    public Uri
            exploreUrl,
            myProjectsUrl,
            myDevServiceUrl,
            learnProjectList,
            learnWebCompany,
            learnProgramUrl,
            mJtuData;

    public Uri myProjectsUrlGithub = Uri.parse("https://github.com/");
    public Uri exploreUrlGithub = Uri.parse("https://github.com/explore");

    /**
     * Creation and the first setData both run inside the lock, so a second caller waits until the
     * instance is filled.
     */
    public static Config getInstance() {
        synchronized (mLock) {
            if (instance == null) {
                instance = new Config();
                instance.setData();
            }
        }

        return instance;
    }

    /**
     * Skips setData when the flag is unchanged. Otherwise apiHostUrl and devHostUrl are rebuilt,
     * while the other URIs come out the same either way.
     */
    public void setDebug(boolean isDebug) {
        if (mIsDebug != isDebug) {
            mIsDebug = isDebug;
            setData();
        }
    }

    private void setData() {
        String host, scheme;

        if (mIsDebug) {
            host = DEV_HOST;
            scheme = "http";

            apiHostUrl = new Uri.Builder()
                    .scheme("http")
                    .authority(DEV_API_HOST)
                    .toString();
        } else {
            host = HOST;
            scheme = "https";

            apiHostUrl = new Uri.Builder()
                    .scheme("https")
                    .authority(API_HOST)
                    .toString();
        }

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme).authority(host);
        devHostUrl = builder.build().toString();

        // 固定地址，不根据mIsDebug变化


        builder = new Uri.Builder();
        builder.scheme("https").authority("l.appmaker.example");


        exploreUrl = Uri.parse("https://gitee.com/explore");

        // Each path() call replaces the shared builder's path rather than appending to it, so
        // every link is a single segment under l.appmaker.example.
        learnProgramUrl = builder.path("xbc").build();

        learnWebCompany = builder.path("xhlw").build();

        learnProjectList = builder.path("brxm").build();


        myDevServiceUrl = builder.path("kffw").build();
        myProjectsUrl = Uri.parse("https://gitee.com/");

        mJtuData = builder.path("sj").build();
    }
}
