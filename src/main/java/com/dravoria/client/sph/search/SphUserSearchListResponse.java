/*
 * Search response: accounts, status, continuation buffer, and whether more pages exist.
 */
package com.dravoria.client.sph.search;

import java.util.List;

public class SphUserSearchListResponse {
    public BaseResp base_resp;
    public List<SphUser> acct_list;
    public String last_buff;
    public boolean acct_continue_flag;
}
