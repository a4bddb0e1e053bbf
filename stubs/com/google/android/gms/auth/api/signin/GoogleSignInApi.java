/*
 * Plain stand-in for Google Play services' GoogleSignInApi
 * (com.google.android.gms.auth.api.signin), written for this project from the way its code calls
 * it; not the maker's code. Implemented by Auth.GoogleSignInApi; the intent keys are described in
 * Auth.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleSignInApi {
    /** Action of the sign-in intent. */
    String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** String extra of the result intent: the signed-in account's id token. */
    String EXTRA_ID_TOKEN = "idToken";

    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);

    void signOut(GoogleApiClient client);
}
