package store.dpos.com

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf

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
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
                Thread.sleep(20)
            }
        }

        /** Every text a view tree shows, in order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
