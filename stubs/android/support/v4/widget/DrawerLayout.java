// Stand-in for the Android support library's v4 DrawerLayout (written for this project): a
// FrameLayout whose second child is the drawer, shown over the content only while open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == getChildAt(1)) {
            child.setVisibility(GONE);
        }
    }

    private View drawer() {
        return getChildAt(1);
    }

    /** Opens the drawer (there is one, whatever the gravity); the app may open it even when locked. */
    public void openDrawer(int gravity) {
        if (drawer() != null) {
            drawer().setVisibility(VISIBLE);
        }
    }

    public void closeDrawers() {
        if (drawer() != null) {
            drawer().setVisibility(GONE);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        return drawer() != null && drawer().getVisibility() == VISIBLE;
    }

    /** Locking it closed closes the drawer. */
    public void setDrawerLockMode(int lockMode) {
        // Other modes are ignored; with no swipe gesture here, locking only closes the drawer.
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            closeDrawers();
        }
    }
}
