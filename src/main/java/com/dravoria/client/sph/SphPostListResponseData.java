/*
 * The total post count used for paging, and the entries of one page.
 */
package com.dravoria.client.sph;

class SphPostListResponseData {
    public int totalCount;
    public SphItem[] list;
}
