// Stand-in for the Android support library's v4 PagerAdapter (written for this project): the pages
// a ViewPager shows.
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {

    /** The pager showing this adapter; told when the data changes. */
    ViewPager pager;

    public abstract int getCount();

    /** Puts the page for position into container and returns the object that stands for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Takes the page that object stands for out of container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** Called when the pager has finished adding and removing pages. */
    public void finishUpdate(ViewGroup container) {
    }

    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.populate();
        }
    }
}
