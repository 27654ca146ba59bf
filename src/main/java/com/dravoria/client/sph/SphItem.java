/*
 * One post in the list response: its ids and its description with media.
 */
package com.dravoria.client.sph;

class SphItem {
    public String objectId;
    public String exportId;
    public SphItemDesc desc;
}
