/*
 * One post as bound by SphAdapter. It holds the post ids, the first media entry's URLs and the
 * description, plus account fields that the adapter fills in.
 */
package com.dravoria.client.sph;

public class Sph {

    public String objectId;
    public String exportId;
    public String url;
    public String coverUrl;
    public String fullThumbUrl;
    public String description;

    public String nickname;
    public String uniqId;
    public String headimgurl;
    public String localPath;
    public boolean uploadingCover;
}
