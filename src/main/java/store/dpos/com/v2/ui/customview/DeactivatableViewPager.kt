/*
 * A ViewPager that ignores swipe gestures while paging is disabled; setting pages from code still
 * works.
 */
package store.dpos.com.v2.ui.customview

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class DeactivatableViewPager : ViewPager {

    /**
     * Starts false, so swiping is off until a caller enables it.
     */
    var isPagingEnabled: Boolean = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * When the flag is false, && short-circuits and the base handler is never called, so the pager
     * neither scrolls nor steals touches from its children.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = isPagingEnabled && super.onTouchEvent(event)
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = isPagingEnabled && super.onInterceptTouchEvent(event)
}
