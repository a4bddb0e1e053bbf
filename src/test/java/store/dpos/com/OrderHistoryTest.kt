/*
 * Checks the order history screen against the test backend, after a web login done before each
 * test. history() opens the list from the drawer and waits for the recycler to fill, because
 * orders load asynchronously. One test follows a row into the details screen and its reorder back
 * into the web view. The other revokes the session token so that a refresh fails.
 */
package store.dpos.com

import android.content.Intent
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.activity.OrderDetailsActivity
import store.dpos.com.v2.ui.fragment.OrderHistoryFragment
import store.dpos.com.v2.ui.fragment.WebViewFragment
import store.dpos.com.v2.util.TempDataMgr

@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest : AppTest() {

    private lateinit var main: MainActivity

    @Before
    fun login() {
        main = webLoginJane()
    }

    private fun history(): View {
        val list = webDrawer<OrderHistoryFragment>(main, R.string.menu_order_history).view!!
        waitFor { list.findViewById<ViewGroup>(R.id.rvOrderHistoryList).childCount > 0 }
        return list
    }

    @Test
    fun historyDetailsAndReorder() {
        val list = history().findViewById<ViewGroup>(R.id.rvOrderHistoryList)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // The current store's orders, newest first.
        assertEquals((5007 downTo 5001).map { "Order ID: $it" }, rows.map { texts(it)[0] })
        // The IDs run from 5007 down to 5001, so index 3 is order 5004.
        val row = rows[3]
        assertEquals("Ordered for pickup", texts(row)[1].trim())
        assertTrue(texts(row)[2].startsWith("$19.50 - "))
        // Drains each earlier recorded start, so the read after the click returns the screen this
        // row opened.
        while (shadowOf(main).nextStartedActivityForResult != null) Unit
        row.performClick()

        // The order travels marshalled, as Android delivers it to the details screen.
        val started = shadowOf(main).nextStartedActivityForResult
        // Writing the intent into a parcel and rewinding to position 0 reads back a marshalled
        // copy, so the Order extra must survive marshalling.
        val parcel = Parcel.obtain().apply { writeParcelable(started.intent, 0); setDataPosition(0) }
        // The extras class loader lets the app's Order parcelable be read back out of the extras.
        val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)!!.apply { setExtrasClassLoader(javaClass.classLoader) }
        val details = Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
        val shown = texts(details.window.decorView)
        assertTrue(shown.containsAll(listOf("Order Details", "Order ID: 5004", "$19.50", "Vegetarian Medium", "$15.00")))
        assertTrue(shown.any { it.contains("May 11, 2024") })
        assertTrue(shown.any { it.contains("1 Olives") && it.contains("1 Feta") })

        details.findViewById<View>(R.id.btnReorder).performClick()
        assertTrue(details.isFinishing)
        // Hands the details screen's result code and data to the main activity, as a finished
        // child would.
        shadowOf(main).receiveResult(started.intent, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        val web = webShown<WebViewFragment>(main)
        webFinished(web)
        assertTrue(webAjax(web).contains("'order_id':'5004'"))
    }

    @Test
    fun failedLoadShowsNoOrders() {
        val v = history()
        // The lock guards backend state that request handling also reads. Without the token, the
        // refreshed load fails.
        synchronized(backend.state) { backend.state.tokens.remove(TempDataMgr.accessToken) }
        webPull(v.findViewById(R.id.swipeOrderHistory))
        waitFor { v.findViewById<View>(R.id.txtNoDataAvailable).visibility == View.VISIBLE }
        // Only the empty-list message remains among the screen's texts.
        assertEquals(listOf(main.getString(R.string.no_orders)), texts(v))
    }
}
