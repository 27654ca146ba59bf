/*
 * Plain field holder for a video-list reply: the videos, an account, flags, counts and base_resp.
 */
package com.dravoria.client.sph.search;

import java.util.List;

class SphVideoListResponse {
    public boolean continue_flag;
    public int feedCount;
    public String last_buff;
    public SphUser acct;            // 帐户信息
    public List<SphVideo> list;
    public BaseResp base_resp;
}
