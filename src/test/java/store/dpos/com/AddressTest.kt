/*
 * Drives the address screens against the test backend. Each test logs in, opens the address list
 * from the drawer, then follows the add or edit screen it starts, checking both what the backend
 * stored and what the list shows afterwards. Rows are seeded straight into backend.state, and
 * every read or write of that state is synchronized on it because the backend answers on other
 * threads. The details screen is a separate activity built from the intent the list started, and
 * its result is handed back to the main screen with receiveResult so the list reloads.
 */
package store.dpos.com

import android.content.DialogInterface
import android.location.Address
import backend.Address as StoredAddress
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import store.dpos.com.v2.ui.activity.AddressDetailsActivity
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.activity.StreetListActivity
import store.dpos.com.v2.ui.fragment.AddressListFragment
import store.dpos.com.v2.util.TempDataMgr
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AddressTest : AppTest() {

    private lateinit var main: MainActivity
    private lateinit var list: AddressListFragment
    /**
     * Read on each access, since the list's view only exists after the fragment has been shown.
     */
    private val rows get() = list.view!!.findViewById<ViewGroup>(R.id.rvAddress)

    private fun openList(email: String = "jane@example.com", password: String = "secret1") {
        main = logIn(email, password)
        list = accountDrawer(main, R.string.menu_addresses)
    }

    /**
     * Adds a stored address for customer 1001; lat and lng stay null unless given, so the screen
     * then has no known position for it.
     */
    private fun seed(id: Int, number: String, street: String, suburb: String, lat: String? = null, lng: String? = null) =
        synchronized(backend.state) {
            backend.state.addresses.add(StoredAddress().also {
                it.details_id = id; it.account_id = 1; it.customer_id = 1001; it.client_id = 11; it.customer_street_number = number
                it.customer_street_name = street; it.customer_suburb = suburb; it.lat = lat; it.lng = lng
            })
        }

    private fun saved(id: Int) = synchronized(backend.state) { backend.state.addresses.firstOrNull { it.details_id == id } }

    /**
     * Builds the details screen from the intent the list started and waits until its map is ready,
     * which the later steps rely on.
     */
    private fun details(intent: android.content.Intent) =
        Robolectric.buildActivity(AddressDetailsActivity::class.java, intent).setup().get().also { waitFor { it.googleMap != null } }

    private fun AddressDetailsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun openAdd(): AddressDetailsActivity {
        openList()
        list.view!!.findViewById<View>(R.id.fabAddAddress).performClick()
        return details(startedScreen(main, AddressDetailsActivity::class.java))
    }

    @Test
    fun addsAnAddressWithAStreetFromTheListAtTheMapCentre() {
        openList()
        waitFor { texts(rows).contains("4/12 Swan Street, Richmond") }
        list.view!!.findViewById<View>(R.id.fabAddAddress).performClick()
        val add = startedScreen(main, AddressDetailsActivity::class.java)
        val screen = details(add)
        // The street picker needs the downloaded street list, so the tap waits until TempDataMgr
        // holds it.
        waitFor { !TempDataMgr.streets.isNullOrEmpty() }

        screen.findViewById<View>(R.id.viewStreet).performClick()
        val pick = shadowOf(screen).nextStartedActivity
        val streets = Robolectric.buildActivity(StreetListActivity::class.java, pick).setup().get()
        accountRow(streets.findViewById(R.id.rvStreetList), "Church Street, Richmond").performClick()
        // Robolectric does not pass results between activities on its own, so the picker's result
        // is handed to the details screen by hand.
        shadowOf(screen).receiveResult(pick, shadowOf(streets).resultCode, shadowOf(streets).resultIntent)
        assertEquals("Church Street", screen.text(R.id.txtSelectedStreet))
        screen.findViewById<EditText>(R.id.edtStreetNumber).setText("88")
        screen.findViewById<EditText>(R.id.edtPostal).setText("3121")
        screen.findViewById<EditText>(R.id.edtState).setText("VIC")
        screen.findViewById<View>(R.id.btnApply).performClick()

        waitFor { screen.isFinishing }
        assertEquals(AddressDetailsActivity.RESULT_CODE_RELOAD, shadowOf(screen).resultCode)
        val a = synchronized(backend.state) { backend.state.addresses.single { it.customer_street_number == "88" } }
        // No known location: the map opens on the default centre, which is the address's position.
        assertEquals(listOf(1001, 11, "Church Street", "Richmond", "3121", "VIC", "-33.852000", "151.211000"),
            listOf(a.customer_id, a.client_id, a.customer_street_name, a.customer_suburb, a.customer_postcode, a.customer_state, a.lat, a.lng))
        // Handing RESULT_CODE_RELOAD to the main screen is what makes the list reload and show the
        // new row.
        shadowOf(main).receiveResult(add, AddressDetailsActivity.RESULT_CODE_RELOAD, null)
        waitFor { texts(rows).contains("88 Church Street, Richmond") }
    }

    @Test
    fun updatesAnAddressFromItsRowKeepingItsPosition() {
        // Coordinates written in a comma-decimal locale still place the map.
        seed(350, "7", "Bridge Road", "Richmond", "-37,8190", "144,9980")
        openList()
        waitFor { texts(rows).contains("7 Bridge Road, Richmond") }
        accountRow(rows, "7 Bridge Road").performClick()
        val edit = startedScreen(main, AddressDetailsActivity::class.java)
        val screen = details(edit)
        assertEquals(listOf("7", "Bridge Road", "Richmond"),
            listOf(screen.text(R.id.edtStreetNumber), screen.text(R.id.txtSelectedStreet), screen.text(R.id.txtSuburb)))
        screen.findViewById<EditText>(R.id.edtStreetNumber).setText("9")
        screen.findViewById<View>(R.id.btnApply).performClick()

        waitFor { screen.isFinishing }
        val a = saved(350)!!
        // The untouched position is written back dot-decimal with six places, so "-37,8190"
        // becomes "-37.819000".
        assertEquals(listOf("9", "Bridge Road", "-37.819000", "144.998000"), listOf(a.customer_street_number, a.customer_street_name, a.lat, a.lng))
        // The screen's own result code is forwarded, so the check holds for whichever code the
        // edit screen sets.
        shadowOf(main).receiveResult(edit, shadowOf(screen).resultCode, null)
        waitFor { texts(rows).contains("9 Bridge Road, Richmond") }
    }

    @Test
    fun deletesAnAddressAfterConfirming() {
        seed(360, "3", "Punt Road", "Cremorne")
        openList()
        waitFor { texts(rows).contains("3 Punt Road, Cremorne") }
        accountRow(rows, "3 Punt Road").findViewById<View>(R.id.btnDeleteAddress).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Both conditions are awaited together because the backend delete and the list refresh
        // finish at different times.
        waitFor { saved(360) == null && !texts(rows).contains("3 Punt Road, Cremorne") }
        // The row from the backend's initial data stays, so only the confirmed row was removed.
        assertTrue(texts(rows).contains("4/12 Swan Street, Richmond"))
    }

    @Test
    fun refusesAnAddressWithoutHouseNumberOrStreet() {
        val screen = openAdd()
        // Counted before tapping apply, to prove that neither refused attempt reached the backend.
        val before = synchronized(backend.state) { backend.state.addresses.size }
        screen.findViewById<View>(R.id.btnApply).performClick()
        assertEquals(screen.getString(R.string.please_enter_house_number), ShadowToast.getTextOfLatestToast())
        // The checks run in order: the house number first, and only once it is filled is the
        // missing street reported.
        screen.findViewById<EditText>(R.id.edtStreetNumber).setText("5")
        screen.findViewById<View>(R.id.btnApply).performClick()
        assertEquals(screen.getString(R.string.please_select_street_name), ShadowToast.getTextOfLatestToast())
        // Runs the main looper once, so any pending finish or request would have happened before
        // the checks.
        waitFor { true }
        assertFalse(screen.isFinishing)
        assertEquals(before, synchronized(backend.state) { backend.state.addresses.size })
    }

    @Test
    fun theDetailsDimTheMapUntilCancelTheOverlayOrBackClosesThem() {
        val screen = openAdd()
        val shown = { listOf(R.id.addressInfoView, R.id.darkView).map { screen.findViewById<View>(it).visibility } }
        // Each of the three ways of closing is tried in turn on the same screen, and btnAddAddress
        // reopens the details before each one.
        for (close in listOf<() -> Unit>({ screen.findViewById<View>(R.id.btnCancel).performClick() },
                { screen.findViewById<View>(R.id.darkView).performClick() }, { screen.onBackPressed() })) {
            screen.findViewById<View>(R.id.btnAddAddress).performClick()
            waitFor { true }
            assertEquals(listOf(View.VISIBLE, View.VISIBLE), shown())
            close()
            waitFor { true }
            assertEquals(listOf(View.GONE, View.GONE), shown())
        }
        assertFalse(screen.isFinishing)
        // Once the details are closed, back leaves the screen instead of closing an overlay.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun movingTheMapFillsTheAddressAndAnUndeliveredStreetIsRefused() {
        val screen = openAdd()
        // The shadow geocoder answers the screen's reverse lookup with this address once the
        // camera moves.
        shadowOf(screen.geocoder!!).setFromLocation(listOf(Address(Locale.US).apply {
            setAddressLine(0, "1 Flinders Street, Melbourne VIC 3000"); thoroughfare = "Flinders Street"
            locality = "Melbourne"; adminArea = "VIC"; postalCode = "3000"; countryName = "Australia"
        }))
        screen.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(-37.8183, 144.9671), 15f))
        waitFor { screen.text(R.id.txtSelectedStreet) == "Flinders Street" }
        assertEquals(listOf("Melbourne", "3000", "VIC"),
            listOf(screen.text(R.id.txtSuburb), screen.text(R.id.edtPostal), screen.text(R.id.edtState)))
        // The state filled in from the map is locked against editing.
        assertFalse(screen.findViewById<View>(R.id.edtState).isEnabled)

        screen.findViewById<EditText>(R.id.edtStreetNumber).setText("1")
        screen.findViewById<View>(R.id.btnApply).performClick()
        // The refusal arrives later, so the toast text is awaited rather than read at once.
        waitFor { ShadowToast.getTextOfLatestToast() == "Sorry, we don't deliver to Flinders Street, Melbourne" }
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aCustomerWithoutAddressesIsTakenToTheAddScreen() {
        // This customer has no stored addresses, so the list opens the add screen by itself, in
        // add mode rather than update.
        openList("sam@example.com", "letmein2")
        val next = startedScreen(main, AddressDetailsActivity::class.java)
        assertFalse(next.getBooleanExtra(AddressDetailsActivity.ARG_IS_UPDATE, false))
        assertEquals(View.VISIBLE, list.view!!.findViewById<View>(R.id.txtEmptyData).visibility)
    }
}
