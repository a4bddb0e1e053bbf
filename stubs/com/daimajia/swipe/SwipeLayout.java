package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the AndroidSwipeLayout library's SwipeLayout (written for this project; the served
 * AAR needs the real support library). A plain FrameLayout that shows its child views as laid out;
 * it does not slide, so a row is never left open.
 */
public class SwipeLayout extends FrameLayout {

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to close: the layout never slides open. */
    public void close() {
    }
}
