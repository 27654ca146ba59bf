/*
 * Describes the upload endpoint as a multipart POST to /api/upload, sending a list of prepared
 * parts and getting the reply parsed into PicResultData.
 */
package com.dravoria.client.tuchuang;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface TuChuangService {

    @Multipart
    @POST("/api/upload")
    Call<PicResultData> upload(@Part List<MultipartBody.Part> partList);
}
