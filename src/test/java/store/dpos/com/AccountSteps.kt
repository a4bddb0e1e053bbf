package store.dpos.com

import android.app.Activity
import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vicpin.krealmextensions.queryAll
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.ui.activity.LoginActivity
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

/** Steps of the account screens' tests: log in on the login screen, then pick a drawer item. */

internal fun accountLogin(email: String = "jane@example.com", password: String = "secret1"): MainActivity {
    TempDataMgr.reset()
    CurrentLocationMgr.currentMapLocation = null
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    AppTest.waitFor { StoreLocation().queryAll().size == 2 }
    login.findViewById<EditText>(R.id.edtEmail).setText(email)
    login.findViewById<EditText>(R.id.edtPassword).setText(password)
    login.findViewById<View>(R.id.btnLogin).performClick()
    AppTest.waitFor { shadowOf(login).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
}

@Suppress("UNCHECKED_CAST")
internal fun <T : Fragment> accountDrawer(main: MainActivity, title: Int): T {
    val nav = main.findViewById<NavigationView>(R.id.navView)
    nav.measure(0, 0)
    (0 until nav.childCount).map { nav.getChildAt(it) as TextView }.first { it.text == main.getString(title) }.performClick()
    AppTest.waitFor { main.currentFragment?.view != null }
    return main.currentFragment as T
}

/** The next screen of class [cls] that [from] started; passes over others (the pickup screen may open the last order). */
internal fun accountStarted(from: Activity, cls: Class<*>): Intent {
    var found: Intent? = null
    AppTest.waitFor { found = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }; found != null }
    return found!!
}

/** The row of a list whose texts include [text]. */
internal fun accountRow(list: android.view.ViewGroup, text: String): View =
    (0 until list.childCount).map { list.getChildAt(it) }.first { AppTest.texts(it).any { t -> t.contains(text) } }
