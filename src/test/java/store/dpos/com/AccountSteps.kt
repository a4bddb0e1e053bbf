package store.dpos.com

import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import store.dpos.com.v2.ui.activity.MainActivity

/** Steps of the account screens' tests: pick a drawer item, find a list row. */

@Suppress("UNCHECKED_CAST")
internal fun <T : Fragment> accountDrawer(main: MainActivity, title: Int): T {
    val nav = main.findViewById<NavigationView>(R.id.navView)
    // Every drawer child is cast to TextView, so a child of another kind fails the step, and first
    // throws if no item shows the title.
    nav.measure(0, 0)
    (0 until nav.childCount).map { nav.getChildAt(it) as TextView }.first { it.text == main.getString(title) }.performClick()
    // Waits for the picked fragment's view because callers read rows from it straight away.
    AppTest.waitFor { main.currentFragment?.view != null }
    return main.currentFragment as T
}

/** The row of a list whose texts include [text]. */
internal fun accountRow(list: android.view.ViewGroup, text: String): View =
    (0 until list.childCount).map { list.getChildAt(it) }.first { AppTest.texts(it).any { t -> t.contains(text) } }
