/*
 * Account data: cover URL, label, nickname, username; filled by a search or from a saved file.
 */
package com.dravoria.client.sph.search;

public class SphUser {
    public String cover_url;
    public String label;
    public String nickname;
    public String username;
}
