/*
 * Builds one Retrofit for the mp host on the first call and caches it, with RxJava2 and Gson
 * support. It uses SphApiClient's cookie-adding client, so requests carry the WebView's cookies
 * for this host.
 */
package com.dravoria.client.sph.search;

import com.dravoria.client.sph.SphApiClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the Channels search; the paging sources build each full URL themselves.
 */
public class SphUserApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://mp.weixin.qq.com/")
                    .client(SphApiClient.withWebViewCookies())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
