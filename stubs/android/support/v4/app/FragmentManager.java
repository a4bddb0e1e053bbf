// Stand-in for the Android support library's v4 FragmentManager (written for this project): works
// over the activity's platform fragment manager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager platform;

    public FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(platform.beginTransaction());
    }

    /** The fragment with this id (or container id); null if there is none or it is no support Fragment. */
    public Fragment findFragmentById(int id) {
        android.app.Fragment fragment = platform.findFragmentById(id);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    Fragment findFragmentByTag(String tag) {
        android.app.Fragment fragment = platform.findFragmentByTag(tag);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }
}
