package store.dpos.com.v2.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A LinearLayout whose content can be shown (expanded) or hidden (collapsed). It starts collapsed.
 * Collapsing hides the layout as a whole, so its children keep their own visibility. toggle() shows
 * or hides it at once; isExpanded takes the new state once that change has been laid out (posted).
 */
class ExpandableLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var isExpanded = false
        private set

    init {
        // Starting GONE matches isExpanded starting false.
        visibility = GONE
    }

    fun toggle() {
        visibility = if (visibility == VISIBLE) GONE else VISIBLE
        // isExpanded lags visibility until the posted runnable runs. Read straight after toggle,
        // it still holds the old state.
        post { isExpanded = visibility == VISIBLE }
    }
}
