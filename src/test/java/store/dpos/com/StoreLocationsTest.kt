/*
 * Robolectric tests of the store list opened from the account drawer, checking what picking a
 * store resets. openStores logs in, waits for loyalty data and opens the list. It then sets the
 * shared static state (orders, the web cache and alert flags, the pickup/delivery choice) as an
 * earlier visit would leave it. Each test taps one row and reads that state back: a different
 * store becomes current and clears it all, while the current store keeps its caches. Both end on
 * the pickup/delivery screen.
 */
package store.dpos.com

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.dpos.com.v2.model.loyalty.Loyalty
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment
import store.dpos.com.v2.ui.fragment.StoreLocationsFragment
import store.dpos.com.v2.ui.fragment.WebViewFragment
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

@RunWith(RobolectricTestRunner::class)
class StoreLocationsTest : AppTest() {

    private lateinit var main: MainActivity
    private lateinit var rows: ViewGroup

    /** Opens the store list as Jane (Richmond current) with the caches of an earlier visit filled. */
    private fun openStores() {
        main = logIn()
        waitFor { TempDataMgr.loyalty != null }
        rows = accountDrawer<StoreLocationsFragment>(main, R.string.menu_store_locations).view!!.findViewById(R.id.rvStoreLocationList)
        // These are set only after the list is open, so each value is one a tap can visibly
        // change; orders is an empty list rather than null so that clearing it shows.
        TempDataMgr.orders = mutableListOf()
        WebViewFragment.clearWebCache = false
        WebViewFragment.isAlertShown = true
        PickupDeliveryFragment.hasSelected = true
    }

    private fun View.shown(id: Int) = findViewById<View>(id).visibility

    @Test
    fun anotherStoreBecomesCurrentAndItsCachesClear() {
        openStores()
        val richmond = accountRow(rows, "Hot House Richmond")
        val carlton = accountRow(rows, "Hot House Carlton")
        // Only the current store, Richmond, shows its check mark; Carlton's is INVISIBLE rather
        // than GONE.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(richmond.shown(R.id.imgCheck), carlton.shown(R.id.imgCheck)))
        // Carlton hides its distance (hide_distance 1).
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(richmond.shown(R.id.txtStoreDistance), carlton.shown(R.id.txtStoreDistance)))

        carlton.performClick()
        // Carlton's client id 12 replaces Richmond's 11, and each cache below is reset with the
        // change.
        assertEquals(12, CurrentLocationMgr.clientId)
        assertNull(TempDataMgr.orders)
        assertNull(TempDataMgr.loyalty)
        assertTrue(WebViewFragment.clearWebCache)
        assertFalse(WebViewFragment.isAlertShown)
        assertFalse(PickupDeliveryFragment.hasSelected)
        waitFor { main.currentFragment is PickupDeliveryFragment && main.currentFragment!!.view != null }
    }

    @Test
    fun choosingTheCurrentStoreKeepsItsCaches() {
        openStores()
        val orders = TempDataMgr.orders
        val loyalty: Loyalty? = TempDataMgr.loyalty
        accountRow(rows, "Hot House Richmond").performClick()
        assertEquals(11, CurrentLocationMgr.clientId)
        // assertSame checks for the very same list and loyalty objects, so an equal reload would
        // fail.
        assertSame(orders, TempDataMgr.orders)
        assertSame(loyalty, TempDataMgr.loyalty)
        assertFalse(WebViewFragment.clearWebCache)
        assertTrue(WebViewFragment.isAlertShown)
        // The pickup/delivery choice starts over all the same.
        assertFalse(PickupDeliveryFragment.hasSelected)
        waitFor { main.currentFragment is PickupDeliveryFragment }
    }
}
