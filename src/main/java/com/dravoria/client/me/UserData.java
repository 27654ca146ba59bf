/*
 * Plain holder for a user's name and email, filled by UserDataHelper.
 */
package com.dravoria.client.me;

public class UserData {
    public String name;
    public String email;
}
