/*
 * Retrofit GET calls on full URLs built by the caller, each emitting one parsed response.
 */
package com.dravoria.client.sph.search;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface SphUserBackendService {
    @GET
    Single<SphUserSearchListResponse> getUsersRequest(@Url String url);

    @GET
    Single<SphVideoListResponse> getVideoRequest(@Url String url);
}
