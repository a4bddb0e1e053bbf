// Stand-in for dagger-android-support's AndroidSupportInjection (written for this project): the
// served AAR is built against the real support Fragment, so this one injects the stand-in Fragment.
package dagger.android.support;

import android.app.Activity;
import android.support.v4.app.Fragment;

public final class AndroidSupportInjection {

    private AndroidSupportInjection() {
    }

    /** Injects the fragment through the supportFragmentInjector() of its activity. */
    public static void inject(Fragment fragment) {
        // Only the activity is tried; Dagger also looks in parent fragments and the application.
        Activity activity = fragment.getActivity();
        if (!(activity instanceof HasSupportFragmentInjector)) {
            throw new IllegalArgumentException(fragment.getClass().getSimpleName() + "'s activity can't inject fragments");
        }
        ((HasSupportFragmentInjector) activity).supportFragmentInjector().inject(fragment);
    }
}
