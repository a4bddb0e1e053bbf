/*
 * Plain stand-in for Google Play services' GoogleSignInAccount
 * (com.google.android.gms.auth.api.signin), written for this project from the way its code calls
 * it; not the maker's code.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
