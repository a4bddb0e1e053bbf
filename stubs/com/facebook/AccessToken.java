/*
 * Plain stand-in for the Facebook SDK's AccessToken (com.facebook), written for this project from
 * the way its code calls it; not the maker's code. The current token is kept in memory for the
 * running app; LoginManager sets it on a successful login and clears it on logOut.
 */
package com.facebook;

import java.util.Date;

public final class AccessToken {
    /**
     * Lost on restart; the SDK persists its current token.
     */
    private static AccessToken current;

    private final String token;
    private final Date expires;

    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return !new Date().before(expires);
    }
}
