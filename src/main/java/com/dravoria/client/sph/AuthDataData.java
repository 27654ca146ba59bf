/*
 * Holds the FinderUser object inside an AuthData response.
 */
package com.dravoria.client.sph;

class AuthDataData {
    public FinderUser finderUser;
}
