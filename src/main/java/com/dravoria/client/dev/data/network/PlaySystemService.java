/*
 * Declares the HTTP calls that fetch two download descriptors and stream any file by full URL,
 * each returned as an RxJava Observable.
 */
package com.dravoria.client.dev.data.network;

import com.dravoria.client.update.DevIdeDownload;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface PlaySystemService {
    /**
     * A leading slash makes Retrofit resolve the path from the host root, dropping any path
     * segment in the base URL.
     */
    @GET("/dev/dev_scripts.json")
    Observable<DevIdeDownload> devScriptsDownload();

    @GET("/dev/app_v2.json")
    Observable<DevIdeDownload> appDownload();

    /**
     * Streaming leaves the body unbuffered, so the subscriber must read and close it; wrapping it
     * in Response also emits non-2xx replies instead of erroring.
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFileByUrlRx(@Url String fileUrl);
}
