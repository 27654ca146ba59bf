/*
 * Status part of a response: return code and error message.
 */
package com.dravoria.client.sph.search;

class BaseResp {
    public String err_msg;
    public int ret;
}
