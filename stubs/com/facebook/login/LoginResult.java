/*
 * Plain stand-in for the Facebook SDK's LoginResult (com.facebook.login), written for this project
 * from the way its code calls it; not the maker's code.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
