/*
 * Plain stand-in for Crashlytics (com.crashlytics.android), written for this project from the way
 * its code calls it; not the maker's code. The crash-report service is not rebuilt: log lines go
 * to android.util.Log.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
