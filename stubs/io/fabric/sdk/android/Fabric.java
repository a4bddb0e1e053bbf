/*
 * Plain stand-in for Fabric (io.fabric.sdk.android), written for this project from the way its
 * code calls it; not the maker's code. No service is started; with() logs the kits it is given.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    private Fabric() {
    }

    /**
     * Returns nothing and starts no kit; Fabric's with() starts them and returns a Fabric.
     */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", "with " + kit.getClass().getSimpleName());
        }
    }
}
