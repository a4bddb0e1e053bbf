/*
 * Plain stand-in for Google Play services' Auth entry point (com.google.android.gms.auth.api),
 * written for this project from the way its code calls it; not the maker's code. Google sign-in is
 * not rebuilt: getSignInIntent gives an intent with action GoogleSignInApi.ACTION_SIGN_IN for the
 * caller to start for a result, and getSignInResultFromIntent reads the result intent that comes
 * back. Keys of that result intent (see GoogleSignInApi):
 *   "idToken" (GoogleSignInApi.EXTRA_ID_TOKEN, String): present = signed in, the account's id token;
 *   absent, or no intent at all = not signed in (status 12501, sign-in cancelled).
 */
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class Auth {
    private static final int SIGN_IN_CANCELLED = 12501;

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();

    public static final com.google.android.gms.auth.api.signin.GoogleSignInApi GoogleSignInApi =
            new com.google.android.gms.auth.api.signin.GoogleSignInApi() {
                @Override
                public Intent getSignInIntent(GoogleApiClient client) {
                    // The client is ignored here, unlike Play services, which builds the sign-in
                    // intent from the options added to it.
                    return new Intent(ACTION_SIGN_IN);
                }

                @Override
                public GoogleSignInResult getSignInResultFromIntent(Intent data) {
                    if (data == null || !data.hasExtra(EXTRA_ID_TOKEN)) {
                        return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
                    }
                    return new GoogleSignInResult(
                            new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN)), new Status(0));
                }

                /** No account is kept by this stand-in, so signing out only logs. */
                @Override
                public void signOut(GoogleApiClient client) {
                    Log.d("GoogleSignInApi", "signOut");
                }
            };

    private Auth() {
    }
}
