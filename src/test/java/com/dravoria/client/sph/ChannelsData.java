/*
 * Builds in memory the JSON that a ChannelsServer run reads, then writes it to data.json and
 * starts the server on that file. Accounts and posts go into arrays, and videos into an object
 * keyed by user name with one array per user. Every cover or avatar points at the single 8x8
 * cover.png the constructor writes. The objects that account and video return are the ones stored
 * in data, so edits made before start reach the file and edits made after it do not.
 */
package com.dravoria.client.sph;

import com.dravoria.client.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * The data file and the pictures the Channels stand-in serves, as a run writes them, and the
 * stand-in itself.
 */
public class ChannelsData {
    public final File folder;
    public final JSONObject data = new JSONObject();

    public ChannelsData(File folder) throws Exception {
        this.folder = folder;
        // "accounts" and "posts" start as empty arrays and "videos" as an empty object, so the
        // adders can append without checking first.
        data.put("accounts", new JSONArray()).put("videos", new JSONObject()).put("posts", new JSONArray());
        BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(picture, "png", new File(folder, "cover.png"));
    }

    public static String url(String file) {
        return "https://channels.weixin.qq.com/" + file;
    }

    /**
     * Repeated user names are appended again; nothing here checks for them.
     */
    public JSONObject account(String username, String nickname, String label) throws Exception {
        JSONObject account = new JSONObject().put("username", username).put("nickname", nickname)
                .put("label", label).put("cover_url", url("cover.png"));
        data.getJSONArray("accounts").put(account);
        return account;
    }

    public JSONObject video(String username, String exportId, String desc, boolean withCover, int seconds) throws Exception {
        // Omitting the cover leaves the media without cover_url, which the tests use for a video
        // that has no thumbnail.
        JSONObject media = new JSONObject().put("video_play_len_s", seconds);
        if (withCover) {
            media.put("cover_url", url("cover.png"));
        }
        // The nickname is 昵称 followed by the user name, so user "cat" shows as 昵称cat in the tests.
        JSONObject video = new JSONObject().put("desc", desc).put("export_id", exportId).put("username", username)
                .put("nickname", "昵称" + username).put("head_url", url("cover.png")).put("media_num", 1)
                .put("media", new JSONArray().put(media));
        JSONObject videos = data.getJSONObject("videos");
        if (!videos.has(username)) {
            videos.put(username, new JSONArray());
        }
        videos.getJSONArray(username).put(video);
        return video;
    }

    public void post(String objectId, String description) throws Exception {
        // The export id is the object id with an "e" prefix, so post "p0" exports as "ep0".
        data.getJSONArray("posts").put(new JSONObject().put("objectId", objectId).put("exportId", "e" + objectId)
                .put("desc", new JSONObject().put("description", description).put("media", new JSONArray()
                        .put(new JSONObject().put("url", url("video.mp4")).put("coverUrl", url("cover.png"))
                                .put("fullThumbUrl", url("cover.png"))))));
    }

    public StandIn start() throws Exception {
        File file = new File(folder, "data.json");
        // The file is written before the server is created, because the server is given this
        // file's path.
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return new StandIn("ChannelsServer", "mp.weixin.qq.com", 443, file.getPath(), StandIn.KEY);
    }
}
