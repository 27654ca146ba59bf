package com.dravoria.client.sph.search;

/**
 * One media entry of a video. SphVideo uses only the first entry for the cover URL and play
 * length.
 */
class SphVideoMedia {

    public String cover_url;    // 视频的封面
    public String full_cover_url;   // 视频的封面，大图
    public int full_height;    // 封面大图的高
    public int full_width;     // 封面大图的宽
    public int height;      // 播放的高
    public int media_type;  // 媒体类型
    public String thumb_url;    // 视频封面的缩略图网址
    public int video_play_len_s;    // 视频播放的秒数
    public int width;       // 播放时的宽度

}
