/*
 * Retrofit declarations for the post list, a raw GET to any full URL, fetching auth data and
 * logging out. The leading-slash paths resolve against the host of the Retrofit base URL.
 */
package com.dravoria.client.sph;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public
interface SphBackendService {
    @POST("/cgi-bin/mmfinderassistant-bin/post/post_list")
    Single<SphPostListResponse> postList(@Body AskPostList data);

    @GET
    Observable<ResponseBody> getRequest(@Url String url);

    @POST("/cgi-bin/mmfinderassistant-bin/auth/auth_data")
    Single<AuthData> authData();

    @POST("/cgi-bin/mmfinderassistant-bin/auth/auth_logout")
    Completable authLogout();
}
