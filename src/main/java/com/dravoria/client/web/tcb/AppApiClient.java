/*
 * Builds one shared Retrofit instance whose OkHttp client attaches the WebView cookies stored for
 * the most recently passed page URL to each outgoing request. getClient records that URL in a
 * static field on every call, builds the OkHttp client and then Retrofit only the first time, and
 * returns the same Retrofit afterwards. The interceptor reads the field when each request is sent,
 * so a later call with another URL changes which cookies go out, even through the cached instance.
 * The base URL is fixed and does not depend on the argument, and the RxJava 2 adapter lets service
 * methods return Observables.
 */
package com.dravoria.client.web.tcb;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class AppApiClient {

    private static Retrofit retrofit = null;

    // Request timeout in seconds
    private static int REQUEST_TIMEOUT = 60;
    private static OkHttpClient okHttpClient;

    private static String cookieUrl;

    public static Retrofit getClient(String url) {
        // Stored before the null checks so that a call made after the client exists still switches
        // the cookie source to this URL.
        cookieUrl = url;

        if (okHttpClient == null)
            initOkHttp();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://weda-api.cloud.tencent.com/")
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static void initOkHttp() {
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS);

        // Forward the WebView cookies of the current page with every request
        httpClient.addInterceptor(
                new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder requestBuilder = chain.request().newBuilder();
                        // Looked up per request rather than when the client is built, so cookies
                        // the WebView gains after startup are sent too.
                        String cookie = CookieManager.getInstance().getCookie(cookieUrl);
                        // A null or empty cookie string adds no header at all rather than an empty
                        // one.
                        if (!TextUtils.isEmpty(cookie)) {
                            requestBuilder.addHeader("cookie", cookie);
                        }

                        Request newRequest = requestBuilder.build();
                        return chain.proceed(newRequest);
                    }
                });

        okHttpClient = httpClient.build();
    }
}
