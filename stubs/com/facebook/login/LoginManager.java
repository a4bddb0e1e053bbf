/*
 * Plain stand-in for the Facebook SDK's LoginManager (com.facebook.login), written for this project
 * from the way its code calls it; not the maker's code. Facebook sign-in is not rebuilt:
 * logInWithReadPermissions starts an intent with action ACTION_LOGIN ("com.facebook.LOGIN", the
 * asked permissions in the String-list extra "permissions") for result code REQUEST_CODE (64206),
 * and the result intent that comes back to CallbackManager.onActivityResult is read with these
 * keys:
 *   "access_token" (EXTRA_ACCESS_TOKEN, String): the user's token;
 *   "expires"      (EXTRA_EXPIRES, long, ms since 1970): the token's expiry; absent = in 60 days;
 *   "first_name"   (EXTRA_FIRST_NAME, String): makes the current Profile; absent = no profile;
 *   "picture_uri"  (EXTRA_PICTURE_URI, String): that profile's picture address; optional.
 * RESULT_OK with a token: the token (and profile) become current, then onSuccess with the token.
 * RESULT_OK without a token: onError. Any other result code: onCancel.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_EXPIRES = "expires";
    public static final String EXTRA_FIRST_NAME = "first_name";
    public static final String EXTRA_PICTURE_URI = "picture_uri";

    private static final long DEFAULT_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        // With no activity answering ACTION_LOGIN this throws ActivityNotFoundException; the SDK
        // signs in with its own login screen instead.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (token == null) {
            callback.onError(new FacebookException("The login result holds no access token"));
        } else {
            AccessToken accessToken = new AccessToken(token,
                    new Date(data.getLongExtra(EXTRA_EXPIRES, System.currentTimeMillis() + DEFAULT_LIFETIME_MS)));
            AccessToken.setCurrentAccessToken(accessToken);
            String firstName = data.getStringExtra(EXTRA_FIRST_NAME);
            String picture = data.getStringExtra(EXTRA_PICTURE_URI);
            Profile.setCurrentProfile(firstName == null ? null
                    : new Profile(firstName, picture == null ? null : Uri.parse(picture)));
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }
}
