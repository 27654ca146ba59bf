package com.dravoria.client.web.tcb;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The cloud console API that FuNeng posts its commands to.
 */
public interface AppBackendService {
    /**
     * url is resolved against AppApiClient's base URL.
     */
    @POST
    Observable<ResponseBody> postRequestBody(@Url String url, @Body RequestBody body);
}
