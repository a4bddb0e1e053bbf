/*
 * Plain stand-in for the Facebook SDK's Profile (com.facebook), written for this project from the
 * way its code calls it; not the maker's code. The current profile is kept in memory; LoginManager
 * makes it from the login result intent and clears it on logOut. The picture is the address given
 * in that intent (none = null), with the asked width and height added as query parameters.
 */
package com.facebook;

import android.net.Uri;

public final class Profile {
    /**
     * Memory only; the SDK stores its current profile across restarts.
     */
    private static Profile current;

    private final String firstName;
    private final Uri pictureUri;

    public Profile(String firstName, Uri pictureUri) {
        this.firstName = firstName;
        this.pictureUri = pictureUri;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public static synchronized void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getFirstName() {
        return firstName;
    }

    public Uri getProfilePictureUri(int width, int height) {
        if (pictureUri == null) {
            return null;
        }
        return pictureUri.buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }
}
