/*
 * Holds one video of an account and picks display values from its media list. The copy constructor
 * copies every field by assignment, so the copy shares the same media list object. getCoverUrl and
 * getVideoPlayLenS read only the first media entry.
 */
package com.dravoria.client.sph.search;

import androidx.annotation.Nullable;

import com.rustamg.filedialogs.utils.TextUtils;

import java.util.List;

class SphVideo {
    public String desc; // 视频的说明
    public String export_id; // 视频号视频的ID
    public String head_url; // 作者头像的网址
    public int media_num;
    public String nickname;        // 作者昵称
    public String username;        // 作者的用户名
    public List<SphVideoMedia> media;

    SphVideo(SphVideo sv) {
        this.desc = sv.desc;
        this.export_id = sv.export_id;
        this.head_url = sv.head_url;
        this.media_num = sv.media_num;
        this.nickname = sv.nickname;
        this.username = sv.username;
        this.media = sv.media;
    }

    @Nullable
    public String getCoverUrl() {
        // Tries cover_url, then full_cover_url, then thumb_url of the first entry. For example, an
        // empty cover_url with a non-empty full_cover_url returns full_cover_url. The result is
        // null when the list is empty, the entry is null, or all three are empty.
        if (media != null && !media.isEmpty()) {
            SphVideoMedia vm = media.get(0);
            if (vm != null) {
                if (!TextUtils.isEmpty(vm.cover_url)) {
                    return vm.cover_url;
                } else if (!TextUtils.isEmpty(vm.full_cover_url)) {
                    return vm.full_cover_url;
                } else if (!TextUtils.isEmpty(vm.thumb_url)) {
                    return vm.thumb_url;
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 when there is no first media.
     */
    public int getVideoPlayLenS() {
        // 返回第一个媒体的播放时长，单位秒
        if (media != null && !media.isEmpty() && media.get(0) != null) {
            return media.get(0).video_play_len_s;
        }
        return 0;
    }
}
