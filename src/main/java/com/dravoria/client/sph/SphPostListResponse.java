/*
 * Server reply for the post list. getSphs flattens it into Sph items.
 */
package com.dravoria.client.sph;

import java.util.ArrayList;
import java.util.List;

public class SphPostListResponse {
    public int errCode;
    public String errMsg;
    public SphPostListResponseData data;

    /**
     * Returns an empty list when errCode is nonzero. Otherwise it returns one Sph per entry of
     * data.list, in order. Only the first media entry is used, and the description is copied only
     * when media exists, so a post without media keeps just its ids.
     */
    public List<Sph> getSphs() {
        List<Sph> sphs = new ArrayList<>();
        if (errCode == 0){
            for (int i=0; i<data.list.length; ++i){
                Sph sph = new Sph();
                SphItem item = data.list[i];
                sph.objectId = item.objectId;
                sph.exportId = item.exportId;
                SphItemDesc desc = item.desc;
                if (desc != null && desc.media != null && desc.media.length > 0){
                    SphMedia media = desc.media[0];
                    sph.url = media.url;
                    sph.coverUrl = media.coverUrl;
                    sph.fullThumbUrl = media.fullThumbUrl;
                    sph.description = desc.description;
                }
                sphs.add(sph);
            }
        }
        return sphs;
    }
}
