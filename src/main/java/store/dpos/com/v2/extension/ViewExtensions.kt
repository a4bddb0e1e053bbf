/*
 * Shortcuts for setting a View's visibility. visibleIf hides with GONE, which frees layout space,
 * while visibleIfElseInvisible keeps the space.
 */
package store.dpos.com.v2.extension

import android.view.View

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visibleIf(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.visibleIfElseInvisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}
