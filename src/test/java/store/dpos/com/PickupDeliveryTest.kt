/*
 * Checks the pickup and delivery screen shown after login. What it shows depends on the test
 * backend's clock: fixed Melbourne times put a store before its ordering start, open, or closed.
 * reset() puts back the system clock and the fragment's static selection so that no test inherits
 * another's, and it grants location permissions. open() returns once the screen shows either a
 * pickup estimate or the offline view, whichever state loading ends in.
 */
package store.dpos.com

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import backend.CustomerRecord
import backend.OrderRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.dpos.com.v2.model.Order
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.activity.OrderDetailsActivity
import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment
import store.dpos.com.v2.ui.fragment.WebViewFragment
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PickupDeliveryTest : AppTest() {

    @Before
    fun reset() {
        // A test that fixed the clock would otherwise leave its time to the next test.
        backend.clock = Clock.systemDefaultZone()
        // The selection lives on the companion, so it outlasts each test's activity.
        PickupDeliveryFragment.resetSelection()
        // Granted, so no permission request comes before the screens the tests follow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    }

    /** Store hours are read in Melbourne time. */
    private fun melbourne(time: String) = Clock.fixed(
        LocalDateTime.parse("2024-07-01T$time").atZone(ZoneId.of("Australia/Melbourne")).toInstant(), ZoneOffset.UTC)

    /**
     * Both !! throw if no fragment or view exists yet, which is why callers first wait for
     * currentFragment?.view.
     */
    private fun MainActivity.view(id: Int): View = currentFragment!!.view!!.findViewById(id)
    private fun MainActivity.text(id: Int) = (view(id) as TextView).text.toString()
    private fun MainActivity.shown(id: Int) = view(id).visibility == View.VISIBLE

    /** Logs in and waits until the screen shows the store's info (online or offline view). */
    private fun open(email: String, password: String): MainActivity = logIn(email, password).also { main ->
        waitFor { main.currentFragment?.view != null && (main.text(R.id.txtPickupEst).isNotEmpty() || main.shown(R.id.viewOffline)) }
    }

    @Test
    fun optionsWithEstimatesLeadToOrderingPage() {
        val main = open("jane@example.com", "secret1")
        assertEquals("Hello Jane Citizen!", main.text(R.id.txtIntro))
        assertEquals("15 mins. est.", main.text(R.id.txtPickupEst))
        assertEquals("40 mins. est.", main.text(R.id.txtDeliveryEst))
        // With an open store that offers delivery, both options and the separator show, and the
        // offline view stays hidden.
        assertTrue(main.shown(R.id.viewSeparator) && main.shown(R.id.viewOnline))
        assertFalse(main.shown(R.id.viewOffline))

        // Choosing delivery records it statically and replaces the screen with the ordering web
        // view.
        main.view(R.id.viewDelivery).performClick()
        waitFor { main.currentFragment?.view != null }
        assertTrue(main.currentFragment is WebViewFragment)
        assertTrue(PickupDeliveryFragment.hasSelected)
        assertFalse(PickupDeliveryFragment.isPickup)
    }

    @Test
    fun lastOrderOpensItsDetails() {
        val main = open("jane@example.com", "secret1")
        // The screen opens the last order's details by itself. Peeking waits without consuming,
        // and nextStartedActivity then takes the intent.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, intent.component!!.className)
        // 5007 is the newest of this customer's orders.
        assertEquals(5007, intent.getParcelableExtra<Order>(OrderDetailsActivity.BDL_ORDER)!!.order_id)
        assertTrue(intent.getBooleanExtra(OrderDetailsActivity.BDL_IS_LAST_ORDER, false))
    }

    @Test
    fun rewardTokenCanBeClaimed() {
        val main = open("jane@example.com", "secret1")
        waitFor { main.shown(R.id.viewLoyalty) }
        assertEquals(main.getString(R.string.congrats_loyalty_message), main.text(R.id.txtLoyaltyInfo))

        main.view(R.id.btnClaimNow).performClick()
        waitFor { main.currentFragment?.view != null }
        val web = main.currentFragment as WebViewFragment
        // The claim passes the IDs of the orders that filled the card, joined by underscores.
        assertEquals("5004_5005_5006", web.arguments!!.getString(WebViewFragment.ARG_LOYALTY_IDS))
        assertTrue(PickupDeliveryFragment.isPickup)
    }

    @Test
    fun partCardShowsStampsAndCannotBeClaimed() {
        // Adds a second customer with two orders while holding the lock on backend state. The day
        // in each order_time is the ID minus 6100, so 6101 and 6102 fall on days 1 and 2.
        synchronized(backend.state) {
            backend.state.customers.add(CustomerRecord().apply {
                customer_id = 1103; account_id = 1; client_id = 11; customer_first_name = "Lee"; customer_last_name = "Park"
                customer_email = "lee@example.com"; customer_password = "e5e86212b9af265ceaa0d65f329d0f32"; customer_suburb = "Richmond"
            })
            listOf(6101, 6102).forEach { id ->
                backend.state.orders.add(OrderRecord().apply { order_id = id; customer_id = 1103; client_id = 11; order_time = "2024-08-0${id - 6100} 18:00:00" })
            }
        }
        val main = open("lee@example.com", "secret1")
        waitFor { main.shown(R.id.viewLoyalty) }
        // Two orders give two stamps of a three-stamp card.
        assertEquals("You have collected 2/3 stamps", main.text(R.id.txtLoyaltyInfo))
        main.view(R.id.btnClaimNow).performClick()
        waitFor { true }
        // A part card cannot be claimed, so the screen is still the pickup and delivery fragment.
        assertTrue(main.currentFragment is PickupDeliveryFragment)
    }

    @Test
    fun storeWithoutDeliveryOrLoyaltyShowsPickupOnly() {
        // At noon local time this store is open, and it offers neither delivery nor loyalty.
        backend.clock = melbourne("12:00:00")
        val main = open("sam@example.com", "letmein2")
        assertEquals("20 mins. est.", main.text(R.id.txtPickupEst))
        assertFalse(main.shown(R.id.viewDelivery) || main.shown(R.id.viewSeparator))
        val background = main.view(R.id.imgBackground) as ImageView
        // The store's background is a plain colour with no image set.
        assertEquals(Color.parseColor("#E8F5E9"), (background.background as ColorDrawable).color)
        assertNull(background.drawable)
        // Waiting for the last-order screen to start shows that loading has finished, so the
        // hidden loyalty view is final.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertFalse(main.shown(R.id.viewLoyalty))
    }

    @Test
    fun preOrderingHidesEstimatesAndTellsWhenOrderingStarts() {
        // At 09:00 this store takes pre-orders but ordering starts at 11:00, so the estimate is
        // hidden.
        backend.clock = melbourne("09:00:00")
        val main = open("sam@example.com", "letmein2")
        assertTrue(main.shown(R.id.viewOnline) && main.shown(R.id.viewPickup))
        assertEquals("Pre-order now for later. \nOrdering starts at 11:00 AM", main.text(R.id.txtSubheading))
        assertFalse(main.shown(R.id.txtPickupEst))
    }

    @Test
    fun closedStoreWithPreOrderShowsWhenPreOrderingStarts() {
        // At 23:00 the store is closed and pre-ordering next starts at 08:00, so the offline view
        // shows without a countdown.
        backend.clock = melbourne("23:00:00")
        val main = open("sam@example.com", "letmein2")
        assertTrue(main.shown(R.id.viewOffline))
        assertFalse(main.shown(R.id.viewOnline) || main.shown(R.id.cdTimer))
        assertEquals("Pre-ordering starts at \n08:00 AM", main.text(R.id.txtPreOrderingStarts))
    }

    @Test
    fun closedStoreCountsDownThenReloadsOpen() {
        // The store record is shared across tests, so pre_order is turned off here and restored in
        // finally.
        val carlton = synchronized(backend.state) { backend.state.stores.first { it.client_id == 12 } }
        carlton.pre_order = 0
        try {
            // Two seconds before the 11:00 opening, with pre-ordering off, the closed view shows a
            // countdown timer.
            backend.clock = melbourne("10:59:58")
            val main = open("sam@example.com", "letmein2")
            assertTrue(main.shown(R.id.viewOffline) && main.shown(R.id.cdTimer))

            backend.clock = melbourne("11:00:05")
            // Moving the clock past opening and advancing the main looper three seconds lets the
            // countdown end and reload the store as open.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
            waitFor { main.shown(R.id.viewOnline) }
            assertFalse(main.shown(R.id.viewOffline))
            assertTrue(main.shown(R.id.viewPickup))
            assertEquals("20 mins. est.", main.text(R.id.txtPickupEst))
        } finally {
            carlton.pre_order = 1
        }
    }
}
