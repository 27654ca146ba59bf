/*
 * Server root and the dev-config endpoint built by appending a path to it.
 */
package com.dravoria.client.dev.data.network;

public class Const {

    public static final String BASE_URL = "http://192.168.1.7:8080";

    public static final String DEV_ENV_INFO_URL = BASE_URL + "/option/dev/config";
}
