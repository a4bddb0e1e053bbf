// Stand-in for the Android support library's v7 AppCompatActivity (written for this project): a
// platform Activity; its fragment manager and action bar do the work.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }

    /** The toolbar becomes the platform action bar (the theme supplies none of its own). */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Platform ActionBar here, not the support library's ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
