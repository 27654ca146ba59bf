/*
 * A video entry copied from another one, together with the raw bytes of its cover image.
 */
package com.dravoria.client.sph.search;

class SphVideoWithCoverImage extends SphVideo {
    byte[] coverImage;

    SphVideoWithCoverImage(SphVideo sph, byte[] coverImage) {
        super(sph);
        this.coverImage = coverImage;
    }
}
