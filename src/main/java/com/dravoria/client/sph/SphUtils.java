/*
 * Helpers for sharing a post as a file. shareSphVideo captures the given ImageView as a JPEG and
 * wraps it, with the post's ids, user fields and description, in an SphVideoInfo protobuf. It
 * writes that protobuf to a cache-directory file named from the cleaned description and nickname,
 * then hands the file to FileUtils.shareBinFile. subStr keeps that name short without failing on
 * short strings.
 */
package com.dravoria.client.sph;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.protobuf.ByteString;
import com.dravoria.client.sph.search.SphInfoProto;
import com.dravoria.client.utils.FileUtils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SphUtils {

    private static final String TAG = "SphUtils";

    // Substring with begin and end clamped to the string length
    public static String subStr(String s, int begin, int end){
        // For example, subStr("abc", 0, 10) returns "abc" instead of throwing. If begin is still
        // greater than end after clamping, substring throws.
        return s.substring(s.length() < begin ? s.length() : begin, s.length() < end ? s.length() : end);
    }

    public static SphInfoProto.SphVideoInfo genSphVideoInfo(String uri, String remote_thumb,
                                               @Nullable String username, String export_id,
                                               String user_head_img_url,
                                               String user_uniq_id, String desc){

        Picasso.get().load(remote_thumb);

        return null;
    }

    public static void shareSphVideo(Context context, String nickname, ImageView view,
                                     @Nullable String username, String export_id,
                                     String user_head_img_url, String user_uniq_id, String desc){
        Log.d(TAG, "shareSphVideo...");

        String title = FileUtils.removeSpecialFileNameChars(desc);
        String nick_name = FileUtils.removeSpecialFileNameChars(nickname);
        // File name is built from the first 10 chars of the cleaned desc and the first 5 of the
        // cleaned nickname.
        String fileName = subStr(title, 0, 10) + "_" + subStr(nick_name, 0, 5) + "_视频.dat";

        // The file goes in the app cache directory, and an existing file with the same name is
        // replaced.
        File outFile = new File(context.getCacheDir(), fileName);

        // Captures what the ImageView currently displays, such as the loaded cover, as a bitmap.
        view.buildDrawingCache();
        Bitmap b = view.getDrawingCache();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 25 keeps the embedded thumbnail small. These bytes become the thumb data below.
        b.compress(Bitmap.CompressFormat.JPEG, 25, baos);
        byte[] bytes = baos.toByteArray();

        try (FileOutputStream fout = new FileOutputStream(outFile)){
            // Generated protobuf setters throw NullPointerException on null, which the catch below
            // logs, so nothing is shared in that case.
            SphInfoProto.SphVideoInfo info = SphInfoProto.SphVideoInfo.newBuilder()
                    .setThumb(SphInfoProto.Image.newBuilder()
                        .setData(ByteString.copyFrom(bytes))
                        .setFormat("png"))
                    .setUsername(username)
                    .setExportId(export_id)
                    .setUserHeadimgurl(user_head_img_url)
                    .setUserUniqueId(user_uniq_id)
                    .setDesc(desc)
                    .build();
            fout.write(info.toByteArray());
            fout.close();
            // Sharing starts only after the file has been fully written.
            FileUtils.shareBinFile(context, outFile, "共享文件");

        } catch (Exception e) {
            // Any failure while building, writing or sharing is logged, and the method returns
            // without sharing.
            Log.e(TAG, "Error:" + e.getMessage());
        }
    }
}
