/*
 * Request body for the post list call: the page size and a page number that starts at 1.
 */
package com.dravoria.client.sph;

public class AskPostList{
    public int pageSize;
    public int currentPage;

    public AskPostList() {}

    public AskPostList(int pageSize, int currentPage) {
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }
}
