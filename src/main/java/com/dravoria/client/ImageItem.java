package com.dravoria.client;

/**
 * One picture of the gallery, by its address.
 */
public class ImageItem {
    private final String url;

    public ImageItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
