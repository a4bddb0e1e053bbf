/*
 * Plain stand-in for Google Play services' GoogleSignInOptions
 * (com.google.android.gms.auth.api.signin), written for this project from the way its code calls
 * it; not the maker's code. It only records what the sign-in asks for.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    /**
     * Profile is false here; the Play services default already requests the basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false, false);

    private final String serverClientId;
    private final boolean profile;
    private final boolean email;

    private GoogleSignInOptions(String serverClientId, boolean profile, boolean email) {
        this.serverClientId = serverClientId;
        this.profile = profile;
        this.email = email;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean profile;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            profile = options.profile;
            email = options.email;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestProfile() {
            profile = true;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, profile, email);
        }
    }
}
