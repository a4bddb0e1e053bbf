// Stand-in for the Android support library's v4 ViewPager (written for this project): a FrameLayout
// that shows the adapter's page for the current item; setCurrentItem switches it.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private PagerAdapter adapter;
    private int currentItem;
    private int shownPosition = -1;
    private Object shownItem;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pages' fragments need a container id.
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            if (shownItem != null) {
                this.adapter.destroyItem(this, shownPosition, shownItem);
                this.adapter.finishUpdate(this);
            }
            this.adapter.pager = null;
        }
        shownItem = null;
        shownPosition = -1;
        currentItem = 0;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.pager = this;
            populate();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the page at item (kept within the adapter's pages); there is no scroll animation. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        currentItem = item;
        populate();
    }

    /** Swaps the shown page for the current item's page when they differ. */
    void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        if (shownItem != null && shownPosition == currentItem && currentItem < count) {
            return;
        }
        if (shownItem != null) {
            adapter.destroyItem(this, shownPosition, shownItem);
            shownItem = null;
            shownPosition = -1;
        }
        // Only the current page exists; the library also keeps neighbouring pages (offscreen limit
        // 1) instantiated.
        if (count > 0) {
            shownItem = adapter.instantiateItem(this, currentItem);
            shownPosition = currentItem;
        }
        adapter.finishUpdate(this);
    }
}
