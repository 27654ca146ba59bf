/*
 * Builds one Retrofit instance on the first getClient call and returns that same instance
 * afterwards. It uses RxJava2 call adapters and Gson conversion.
 */
package com.dravoria.client.dev.data.network;

import com.dravoria.client.Config;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's update server, at Config's API host.
 */
public class ApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // The base URL is read only here, so a later change to Config doesn't reach the cached
        // instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.getInstance().apiHostUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
