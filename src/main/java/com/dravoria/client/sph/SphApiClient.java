/*
 * Builds one Retrofit for the Channels host on the first call and caches it. Its OkHttp client has
 * an interceptor that, for each request, asks the WebView CookieManager for the cookies of the
 * request's full URL and adds them as a cookie header. withWebViewCookies is also used by the
 * search client to build the same kind of client.
 */
package com.dravoria.client.sph;

import android.text.TextUtils;
import android.webkit.CookieManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the Channels assistant. Each request carries the WebView cookies of its URL, where
 * the user logged in.
 */
public class SphApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://channels.weixin.qq.com/")
                    .client(withWebViewCookies())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static OkHttpClient withWebViewCookies() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            // Cookies are looked up for each request URL, so every request gets what the WebView
            // holds for that host and path. A null or empty result leaves the request unchanged.
            String cookie = CookieManager.getInstance().getCookie(request.url().toString());
            if (!TextUtils.isEmpty(cookie)) {
                request = request.newBuilder().addHeader("cookie", cookie).build();
            }
            return chain.proceed(request);
        }).build();
    }
}
