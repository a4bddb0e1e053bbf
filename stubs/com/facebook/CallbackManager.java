/*
 * Plain stand-in for the Facebook SDK's CallbackManager (com.facebook), written for this project
 * from the way its code calls it; not the maker's code. An activity passes every activity result
 * here; results for a request code a callback was registered for (LoginManager.REQUEST_CODE) go to
 * that callback, and true is returned for them.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
