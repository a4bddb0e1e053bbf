/*
 * Plain stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid), written for this
 * project from the way its code calls it; not the maker's code. The push service is not rebuilt:
 * the token is a random id made on first use and kept in the app's shared preferences, so there is
 * one token per install.
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        // Like the real library (which starts from its own content provider), this finds the app
        // without being given a context.
        SharedPreferences prefs = ActivityThread.currentApplication()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        // Never null here; Firebase's getToken gives null until a token exists.
        return token;
    }
}
