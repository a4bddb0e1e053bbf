/*
 * Exercises MainActivity after a login. It covers the drawer and the screens it opens, which
 * drawer items a customer or a guest sees, the push details saved to the backend, location
 * permission and geofences, logout, and the handling of uncaught exceptions. Geofences are read
 * from the static KEPT map on GeofencingClient, which is cleared before each test, so additions
 * and removals show up as its keys. Drawer rows are found by title through mainDrawerRows, which
 * measures the navigation view before reading its children.
 */
package store.dpos.com

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.preference.PreferenceManager
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toolbar
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import store.dpos.com.amazonaws.mobile.AWSMobileClient
import store.dpos.com.v2.ui.activity.LoginActivity
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.fragment.OrderHistoryFragment
import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment
import store.dpos.com.v2.ui.fragment.WebViewFragment
import store.dpos.com.v2.util.GeofenceUtil
import store.dpos.com.v2.util.TempDataMgr


/** The drawer's rows (the visible menu items) by title. */
internal fun mainDrawerRows(main: MainActivity): Map<String, View> {
    val nav = main.findViewById<android.view.ViewGroup>(R.id.navView)
    nav.measure(0, 0)
    // Every child is cast to TextView. Rows with equal titles collapse to the last one in the map.
    return (0 until nav.childCount).map { nav.getChildAt(it) as TextView }.associateBy { it.text.toString() }
}

@RunWith(RobolectricTestRunner::class)
class MainTest : AppTest() {

    private val perms = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)

    /**
     * Reached by reflection on the static KEPT field. Its keys are the geofences' ids, as asserted
     * below.
     */
    @Suppress("UNCHECKED_CAST")
    private val fences
        get() = GeofencingClient::class.java.getDeclaredField("KEPT").apply { isAccessible = true }.get(null) as MutableMap<String, Geofence>

    @Before
    fun reset() {
        // The map is static, so without this it would carry fences from one test into the next.
        fences.clear()
    }

    /**
     * Opens the drawer with the toolbar's first ImageButton, picks a row by title, and checks that
     * the drawer closes again.
     */
    private fun openDrawerAndPick(main: MainActivity, title: String) {
        val toolbar = main.findViewById<Toolbar>(R.id.mainToolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(main.findViewById<View>(R.id.navView).isShown)
        mainDrawerRows(main).getValue(title).performClick()
        waitFor { true }
        assertFalse(main.findViewById<View>(R.id.navView).isShown)
    }

    @Test
    fun drawerSwitchesScreens() {
        val main = logIn("jane@example.com", "secret1")
        val toolbar = main.findViewById<Toolbar>(R.id.mainToolbar)
        // Pickup / Delivery is the first screen after login.
        assertTrue(main.currentFragment is PickupDeliveryFragment)

        openDrawerAndPick(main, "Order History")
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainContainer) is OrderHistoryFragment)
        assertEquals("Order History", toolbar.title)

        // The ordering page brings its own toolbar.
        openDrawerAndPick(main, main.getString(R.string.menu_order_online))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainContainer) is WebViewFragment)
        // The main toolbar is hidden while the ordering page shows.
        assertEquals(View.GONE, toolbar.visibility)

        openDrawerAndPick(main, "Pickup / Delivery")
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainContainer) is PickupDeliveryFragment)
        assertEquals(View.VISIBLE, toolbar.visibility)
        assertEquals("Pickup / Delivery", toolbar.title)

        // Back with the drawer open only closes it.
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        main.onBackPressed()
        assertFalse(main.findViewById<View>(R.id.navView).isShown)
        assertFalse(main.isFinishing)
    }

    @Test
    fun loyaltyItemFollowsCustomerAndLoyalty() {
        val jane = logIn("jane@example.com", "secret1")
        // The loyalty item depends on the loyalty reply, so that reply is awaited first.
        waitFor { TempDataMgr.loyalty != null }
        assertTrue(mainDrawerRows(jane).keys.containsAll(listOf("Loyalty", "Order History", "My Details", "Logout")))

        // A failed loyalty check hides the item again.
        jane.showLoyalty(null)
        assertFalse("Loyalty" in mainDrawerRows(jane))

        // A guest gets neither loyalty nor the account items.
        val guest = logIn(null)
        waitFor { guest.currentFragment?.view != null }
        assertEquals("Hello Guest!", guest.currentFragment!!.view!!.findViewById<TextView>(R.id.txtIntro).text.toString())
        // An exact set: a guest sees these four items and nothing else.
        assertEquals(setOf("Pickup / Delivery", "Order Online", "Store Locations", "Logout"), mainDrawerRows(guest).keys)
    }

    @Test
    fun pushDetailsSavedForCustomer() {
        logIn("jane@example.com", "secret1")
        // Awaited because the push details reach the backend after login has completed. The entry
        // for 1001 must hold the push manager's endpoint ARN, the Firebase token and store 11.
        waitFor { synchronized(backend.state) { backend.state.push_details.any { it.customer_id == 1001 } } }
        val saved = synchronized(backend.state) { backend.state.push_details.first { it.customer_id == 1001 } }
        assertEquals(AWSMobileClient.defaultMobileClient().pushManager.endpointArn, saved.endpoint_arn)
        assertTrue(saved.endpoint_arn!!.contains(":endpoint/"))
        assertEquals(FirebaseInstanceId.getInstance().token, saved.token)
        assertEquals(11, saved.client_id)
    }

    @Test
    fun locationPermissionThenGeofences() {
        val main = logIn("jane@example.com", "secret1")
        // Login asks for location at once, and no fence is added before an answer.
        assertEquals(MainActivity.MY_PERMISSION_REQUEST_LOCATION, shadowOf(main).lastRequestedPermission.requestCode)
        assertTrue(fences.isEmpty())

        // Coarse location alone sets location up, but geofences need fine location: the failed
        // add is not taken as running.
        shadowOf(main.application).grantPermissions(ACCESS_COARSE_LOCATION)
        // Fine is denied and coarse granted.
        main.onRequestPermissionsResult(MainActivity.MY_PERMISSION_REQUEST_LOCATION, perms, intArrayOf(PERMISSION_DENIED, PERMISSION_GRANTED))
        assertTrue(main.presenter.locationRequest != null)
        waitFor { true }
        assertTrue(fences.isEmpty())
        // The read defaults to true, so false proves the flag was written false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("PREFS_IS_GEOFENCES_ADDED", true))

        shadowOf(main.application).grantPermissions(*perms)
        main.onRequestPermissionsResult(MainActivity.MY_PERMISSION_REQUEST_LOCATION, perms, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        // One fence per store, named from each store's client id, 11 and 12.
        assertEquals(setOf("GeofenceUtil - 11", "GeofenceUtil - 12"), fences.keys)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("PREFS_IS_GEOFENCES_ADDED", false))
    }

    @Test
    fun logoutClearsSessionAndReturnsToLogin() {
        // Granted before login, so MainActivity adds its fences without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*perms)
        val main = logIn("jane@example.com", "secret1", remember = true)
        val prefs = PreferenceManager.getDefaultSharedPreferences(main)
        assertTrue(prefs.getBoolean("REMEMBER_ME", false))
        // Granted already: the fences are added on connect, no request made.
        assertEquals(2, fences.size)

        mainDrawerRows(main).getValue("Logout").performClick()
        assertNull(TempDataMgr.currentCustomer)
        assertTrue(main.isFinishing)
        // Drains the whole queue, so LoginActivity is found wherever it sits among the starts.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(LoginActivity::class.java.name in started)
        // Logout clears remember-me, the geofence flag and the fences themselves.
        assertFalse(prefs.getBoolean("REMEMBER_ME", true))
        assertFalse(prefs.getBoolean("PREFS_IS_GEOFENCES_ADDED", true))
        assertTrue(fences.isEmpty())
    }

    @Test
    fun uncaughtExceptionBringsLoginWithCrashMessage() {
        val app = RuntimeEnvironment.getApplication()
        // Thrown on a new thread and joined, so the uncaught-exception handler runs before the
        // wait below.
        Thread { throw IllegalStateException("boom") }.apply { start(); join() }
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // A start from the application rather than an activity needs FLAG_ACTIVITY_NEW_TASK on
        // Android.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // Started from that intent, login shows the crash message as a toast.
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        assertEquals(app.getString(R.string.something_went_wrong_try_again), ShadowToast.getTextOfLatestToast())
    }
}
