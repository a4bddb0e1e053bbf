// Stand-in for the Android support library's v4 Fragment (written for this project): the platform
// android.app.Fragment does the work.
package android.support.v4.app;

import android.view.View;

public class Fragment extends android.app.Fragment {

    /** The fragment's view. */
    public final View requireView() {
        // This gives null when there is no view; the library's requireView throws
        // IllegalStateException.
        return getView();
    }
}
