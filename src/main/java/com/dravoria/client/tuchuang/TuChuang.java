/*
 * Uploads a single image file as multipart form data and reports the parsed JSON reply through an
 * Observable. Each call builds its own OkHttp client and Retrofit instance and starts the request
 * asynchronously. The callback then emits exactly one of three outcomes: the response body, an
 * error carrying the HTTP code when there is no body, or a network error. Nothing happens until
 * the Observable is subscribed, because all of this work runs inside Observable.create.
 */
package com.dravoria.client.tuchuang;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 图床
 */
public class TuChuang {

    public static Observable<PicResultData> uploadImg(final File file) {
        return Observable.create(emitter -> {
            try {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // The file is streamed as the part body when the request is sent, so a file that
                // is missing at that point fails in onFailure rather than here.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // 对图片名进行编码
                String fileUrlName;
                try {
                    // The file name is URL-encoded before it goes into the part header; if
                    // encoding throws, an empty name is sent instead.
                    fileUrlName = URLEncoder.encode(file.getName(), "UTF8");
                } catch (UnsupportedEncodingException e) {
                    fileUrlName = "";
                }
                builder.addFormDataPart("image", fileUrlName, requestBody);
                // The parts are taken out of a built body because TuChuangService.upload takes a
                // list of parts and adds its own multipart envelope.
                List<MultipartBody.Part> requestBodyList = builder.build().parts();

                // Connect, read and write each time out after 20 seconds.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20,TimeUnit.SECONDS)
                        .writeTimeout(20,TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://tucdn.wpon.cn/")
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                TuChuangService service = retrofit.create(TuChuangService.class);
                Call<PicResultData> call = service.upload(requestBodyList);
                // The request is asynchronous, so these callbacks, and therefore the emitter
                // events, arrive on OkHttp's thread and not on the subscriber's thread.
                call.enqueue(new Callback<PicResultData>() {
                    @Override
                    public void onResponse(Call<PicResultData> call, Response<PicResultData> response) {
                        // An error status brings no result.
                        if (response.body() == null) {
                            emitter.onError(new Exception("上传失败: " + response.code()));
                            return;
                        }
                        System.out.println(response.body().toString());
                        emitter.onNext(response.body());
                        emitter.onComplete();
                    }
                    @Override
                    public void onFailure(Call<PicResultData> call, Throwable t) {
                        System.out.println("网络不可用: " + t.toString());
                        emitter.onError(new Exception("网络不可用"));
                        emitter.onComplete();
                    }
                });
            } catch (Exception ex) {
                // Errors that are thrown while the request is being built reach the subscriber as
                // onError.
                emitter.onError(ex);
                emitter.onComplete();
            }
        });
    }
}
