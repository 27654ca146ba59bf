/*
 * Video URL, cover URL and full thumbnail URL of one media entry.
 */
package com.dravoria.client.sph;

class SphMedia {
    public String url;
    public String coverUrl;
    public String fullThumbUrl;
}
