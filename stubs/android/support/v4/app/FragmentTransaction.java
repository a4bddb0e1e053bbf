// Stand-in for the Android support library's v4 FragmentTransaction (written for this project): a
// platform fragment transaction does the work.
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction platform;

    FragmentTransaction(android.app.FragmentTransaction platform) {
        this.platform = platform;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        platform.replace(containerViewId, fragment);
        return this;
    }

    /**
     * Unlike the library's add, attach and detach, which are public, these are package-private
     * here.
     */
    FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        platform.add(containerViewId, fragment, tag);
        return this;
    }

    FragmentTransaction attach(Fragment fragment) {
        platform.attach(fragment);
        return this;
    }

    FragmentTransaction detach(Fragment fragment) {
        platform.detach(fragment);
        return this;
    }

    public int commit() {
        return platform.commit();
    }

    void commitNowAllowingStateLoss() {
        platform.commitNowAllowingStateLoss();
    }
}
