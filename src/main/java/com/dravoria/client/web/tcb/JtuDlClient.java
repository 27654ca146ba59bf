package com.dravoria.client.web.tcb;

import android.text.TextUtils;

import com.androidnetworking.interceptors.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Shared Retrofit client for the download host. Each request carries the WebView cookies for that
 * host.
 */
public class JtuDlClient {
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit = null;
    /**
     * Seconds, applied separately to connect, read and write.
     */
    private static int REQUEST_TIMEOUT = 60;

    /**
     * Both instances are built on the first call and reused by every later call.
     */
    public static Retrofit getClient() {
        if (okHttpClient == null) initOkHttp();
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://download.example/")
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static void initOkHttp() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Added before the cookie interceptor, so the request it logs does not yet include the
        // cookie header.
        httpClientBuilder.addInterceptor(interceptor);
        httpClientBuilder.addInterceptor(new okhttp3.Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                okhttp3.Request.Builder builder = chain.request().newBuilder();
                // Read on every request, so cookies set later by WebView pages are picked up.
                String cookieStr = android.webkit.CookieManager.getInstance().getCookie("https://download.example/");
                // The header is added only when the store has cookies for the host.
                if (!TextUtils.isEmpty(cookieStr)) {
                    builder.addHeader("cookie", cookieStr);
                }
                return chain.proceed(builder.build());
            }
        });
        okHttpClient = httpClientBuilder.build();
    }
}
