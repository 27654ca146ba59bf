/*
 * Downloads a URL with OkHttp inside an RxJava Observable and emits the written File once, then
 * completes. Optional User-Agent and Cookie headers, a percentage progress callback and a cancel
 * flag can be passed. Nothing runs until subscription; the request is then enqueued, so all
 * emitter events and listener calls come from OkHttp's callback thread. Without a target file, the
 * name and extension come from the response's Content-Type, and the file goes into the public
 * Pictures directory.
 */
package com.dravoria.client.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadFile {

    /**
     * Receives 0 to 100 while the length is known, or a single -1 when the server gives no length.
     */
    public interface UpdateProgressListener {
        void progress(int value);
    }

    public static class CancelOp {

        /**
         * Volatile because another thread sets it while the download loop reads it between chunks.
         */
        public volatile boolean canceled;
    }


    /**
     * Passes no target file, so the file name is derived from the response and saved under
     * Pictures.
     */
    public static Observable<File> downloadFile(final String downloadPath, Context context) {
        return downloadFile(downloadPath, null, null, null, null, null, context);
    }

    public static Observable<File> downloadFile(final String downloadPath, File writeToFile) {
        return downloadFile(downloadPath, writeToFile, null, null, null, null, null);
    }

    public static Observable<File> downloadFile(
            final String downloadPath,
            File writeToFile,
            String userAgent,
            String cookie,
            final UpdateProgressListener progressListener,
            final CancelOp cancelOp) {
        return downloadFile(downloadPath, writeToFile, userAgent, cookie, progressListener, cancelOp, null);
    }

    public static Observable<File> downloadFile(final String downloadPath,
                                                final File writeToFile,
                                                final String userAgent,
                                                final String cookie,
                                                final UpdateProgressListener progressListener,
                                                final CancelOp cancelOp,
                                                final Context context) {
        // Each subscription builds its own client and request, so subscribing twice downloads
        // twice.
        return Observable.create(emitter -> {
            Request.Builder requestBuilder = new Request.Builder();
            OkHttpClient okHttpClient = new OkHttpClient();

            if (!TextUtils.isEmpty(userAgent)) {
                requestBuilder.addHeader("User-Agent", userAgent);
            }

            if (!TextUtils.isEmpty(cookie)) {
                requestBuilder.addHeader("Cookie", cookie);
            }

            Call call = okHttpClient.newCall(requestBuilder.url(downloadPath).build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // onComplete after onError has no effect; the create emitter ignores events
                    // after a terminal one.
                    emitter.onError(new Exception("下载失败"));
                    emitter.onComplete();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    byte[] buf = new byte[2048];
                    int len;
                    InputStream is = null;
                    FileOutputStream fos = null;
                    File file;

                    try {
                        // An error status brings an error page, not the file.
                        if (!response.isSuccessful()) {
                            // Thrown so the catch below reports it, giving a message such as
                            // "下载失败HTTP 404".
                            throw new IOException("HTTP " + response.code());
                        }
                        file = writeToFile;
                        if (file == null) {

                            String extension;

                            String contentType = response.header("Content-Type");
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            extension = mime.getExtensionFromMimeType(contentType);
                            // image/jpg is not a registered MIME type, so MimeTypeMap returns null
                            // for it and "jpg" is set by hand.
                            if (extension == null && TextUtils.equals(contentType, "image/jpg")) {
                                extension = "jpg";
                            }

                            File dir = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES);

                            File targetDir = new File(dir, "星桥");

                            if (!targetDir.exists()) {
                                targetDir.mkdirs();
                            }

                            // The millisecond timestamp keeps names from separate downloads apart.
                            file = new File(targetDir, "jt_sph_" + System.currentTimeMillis() + "." + extension);
                        }

                        is = response.body().byteStream();
                        // OkHttp reports -1 when the length is unknown; then the listener gets -1
                        // once and no percentages follow.
                        long total = response.body().contentLength();
                        if (total <= 0) {
                            if (progressListener != null) {
                                progressListener.progress(-1);
                            }
                        }
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {

                            // Checked after each read, before writing; on cancel the partly
                            // written file stays on disk and the finally block still closes both
                            // streams.
                            if (cancelOp != null && cancelOp.canceled) {
                                emitter.onError(new Exception("取消下载"));
                                emitter.onComplete();
                                return;
                            }

                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Float arithmetic avoids long overflow and integer truncation
                                // before scaling; example: sum 512 of total 2048 gives 25.
                                int progress = (int) ((sum * 1.0f / total) * 100);
                                if (progressListener != null) {
                                    progressListener.progress(progress);
                                }
                            }
                        }
                        fos.flush();
                        // Only reached when the stream ends without a cancel.
                        emitter.onNext(file);
                        emitter.onComplete();
                    } catch (Exception e) {
                        // Any failure, including an IOException from read or write, is reported
                        // with the download-failed prefix plus the cause's message.
                        emitter.onError(new Exception("下载失败" + e.getMessage()));
                        emitter.onComplete();
                    } finally {
                        // Each stream is closed on its own so a failing close of one does not skip
                        // the other.
                        try {
                            if (is != null) is.close();
                        } catch (IOException ignored) {
                        }
                        try {
                            if (fos != null) fos.close();
                        } catch (IOException ignored) {

                        }
                    }
                }
            });
        });
    }
}
