/*
 * Account fields returned by auth data: nickname, unique id and head image URL.
 */
package com.dravoria.client.sph;

class FinderUser{
    public String nickname;
    public String uniqId;
    public String headImgUrl;
}
