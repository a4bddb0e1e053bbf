package store.dpos.com.v2.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A LinearLayout whose content can be shown (expanded) or hidden (collapsed). It starts collapsed.
 * Collapsing hides the layout as a whole, so its children keep their own visibility.
 */
class ExpandableLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var isExpanded = false
        private set

    init {
        visibility = GONE
    }

    fun toggle() {
        isExpanded = !isExpanded
        visibility = if (isExpanded) VISIBLE else GONE
    }
}
