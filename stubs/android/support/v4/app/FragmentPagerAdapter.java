// Stand-in for the Android support library's v4 FragmentPagerAdapter (written for this project):
// each page is a fragment, kept in the fragment manager and detached while another page shows.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /** The fragment for the page at position; called once per page. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // The tag uses the position itself; the library's overridable getItemId, which it uses
        // here, has no counterpart.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }
}
