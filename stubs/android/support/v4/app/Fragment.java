// Stand-in for the Android support library's v4 Fragment (written for this project): the platform
// android.app.Fragment does the work.
package android.support.v4.app;

import android.view.View;

public class Fragment extends android.app.Fragment {

    /** The fragment's view; throws while there is none. */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
