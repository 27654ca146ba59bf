/*
 * Post description text and its media array. getSphs reads only the first media entry.
 */
package com.dravoria.client.sph;

class SphItemDesc {
    public String description;
    public SphMedia[] media;
}
