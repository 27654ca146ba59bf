/*
 * Response of the auth data call: error code, message and the nested user data.
 */
package com.dravoria.client.sph;

public class AuthData {
    public int errCode;
    public String errMsg;
    public AuthDataData data;
}
