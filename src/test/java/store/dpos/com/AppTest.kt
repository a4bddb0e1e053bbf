package store.dpos.com

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.vicpin.krealmextensions.queryAll
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.ui.activity.LoginActivity
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

/**
 * Base of the app's tests: each test class gets its own backend stand-in, and the app's
 * `api.base.url` setting points at it before Robolectric creates OOApplication.
 */
abstract class AppTest {

    companion object {
        lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendServer().start()
            // Set once per class, so each class's app talks to its own server.
            System.setProperty("api.base.url", backend.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.stop()
        }

        /** Runs the main looper until [done] holds: replies arrive on Rx io threads. */
        fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                // Runs all posted main-thread work, which is where replies from io threads reach
                // the views.
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                // An AssertionError makes a timeout fail like any other assert. The default wait
                // is 10 seconds.
                if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
                // The pause gives background threads time to progress between checks.
                Thread.sleep(20)
            }
        }

        /**
         * The next screen of class [cls] that [from] started. Others (a location permission
         * request, the last order's details) are passed over: Robolectric keeps one list for all.
         */
        fun startedScreen(from: Activity, cls: Class<*>): Intent {
            var found: Intent? = null
            // Each nextStartedActivity call removes one intent, so the skipped ones are consumed
            // for good. The sequence ends at the first null.
            waitFor { found = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }; found != null }
            // Never null here, because waitFor returns only once found is set.
            return found!!
        }

        /**
         * Logs in on the login screen once it has stored the stores (a null email continues as
         * guest) and returns the main screen that opens.
         */
        fun logIn(email: String? = "jane@example.com", password: String = "secret1", remember: Boolean = false): MainActivity {
            // Shared static state would otherwise carry one test's streets and location into the
            // next.
            TempDataMgr.reset()
            CurrentLocationMgr.currentMapLocation = null
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            // Login waits for exactly two stored stores, so any other store count makes this time
            // out.
            waitFor { StoreLocation().queryAll().size == 2 }
            if (email == null) {
                login.findViewById<View>(R.id.btnGuestLogin).performClick()
            } else {
                login.findViewById<EditText>(R.id.edtEmail).setText(email)
                login.findViewById<EditText>(R.id.edtPassword).setText(password)
                login.findViewById<CompoundButton>(R.id.chRememberMe).isChecked = remember
                login.findViewById<View>(R.id.btnLogin).performClick()
            }
            return Robolectric.buildActivity(MainActivity::class.java, startedScreen(login, MainActivity::class.java)).setup().get()
        }

        /** Every text a view tree shows, in order. */
        fun texts(view: View): List<String> = when {
            // A hidden view hides all of its children. EditText is a TextView, so field contents
            // count too, while blank texts are dropped.
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
