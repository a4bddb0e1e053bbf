/*
 * Drives registration and the my-details screen through RegisterActivity, AddressDetailsActivity
 * and StreetListActivity. Robolectric does not launch started screens, so each one is built by
 * hand from the intent its parent started. Its result is then handed back with receiveResult.
 * Further tests call RegisterPresenter directly, with a Recorder view that captures its messages,
 * its next step and the customer it saved. Static state in TempDataMgr, CurrentLocationMgr and
 * RegisterActivity is cleared before each test so that no run sees another's customer, location or
 * address.
 */
package store.dpos.com

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.saveAll
import java.math.BigInteger
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import store.dpos.com.v2.model.RegistrationStep
import store.dpos.com.v2.model.RegistrationStep.*
import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.model.customer.Customer
import store.dpos.com.v2.model.customer.CustomerAddress
import store.dpos.com.v2.ui.activity.AddressDetailsActivity
import store.dpos.com.v2.ui.activity.LoginActivity
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.activity.RegisterActivity
import store.dpos.com.v2.ui.activity.StreetListActivity
import store.dpos.com.v2.ui.mvp.contract.RegisterContract
import store.dpos.com.v2.ui.mvp.presenter.RegisterPresenter
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

/** Registration and my details, then the rules of RegisterPresenter they rest on. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest : AppTest() {

    @Before
    fun reset() {
        // These objects hold state for the whole process, so a previous test's login or address
        // would otherwise carry over.
        TempDataMgr.reset()
        CurrentLocationMgr.currentLocation = null
        RegisterActivity.retainedAddress = null
    }

    /** The login screen, once it has downloaded and stored both stores. */
    private fun login(): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Stores arrive asynchronously into Realm, so the login screen is usable once both rows
        // are present.
        waitFor { StoreLocation().queryAll().size == 2 }
        return login
    }

    /** The screens started since last asked (Robolectric keeps one list for all activities). */
    private fun started(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }

    /** The [cls] screen that [from] started, built from its intent. */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): Pair<Intent, T> {
        val intent = startedScreen(from, cls)
        // Builds and sets up the child from the exact intent, so its extras reach it as they would
        // in the app.
        return intent to Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Passes [child]'s result back to [parent] as the app would. */
    private fun back(parent: Activity, intent: Intent, child: Activity) =
        shadowOf(parent).receiveResult(intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    /**
     * Throws NoSuchElementException when no child shows the text.
     */
    private fun row(list: ViewGroup, text: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    private fun Activity.type(vararg fields: Pair<Int, String>) = fields.forEach { (id, s) -> findViewById<EditText>(id).setText(s) }
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun string(id: Int) = org.robolectric.RuntimeEnvironment.getApplication().getString(id)
    /**
     * BigInteger drops leading zero digits, and %032x pads the hex back to 32 characters.
     */
    private fun md5(s: String) = "%032x".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))
    /**
     * Null when the backend holds no customer with that email.
     */
    private fun record(email: String) = synchronized(backend.state) { backend.state.customers.firstOrNull { it.customer_email == email } }

    /**
     * Fills all five detail fields with the same values, so only the email differs between calls.
     */
    private fun details(reg: Activity, email: String) {
        reg.type(R.id.edtFirstName to "Kim", R.id.edtLastName to "Lee & Co", R.id.edtEmail to email,
                R.id.edtPhoneNumber to "0412000111", R.id.edtPassword to "kimpass1")
        reg.click(R.id.btnNext)
    }

    @Test
    fun registersThroughStoreDetailsAndAddressThenLogsIn() {
        val login = login()
        login.click(R.id.btnRegister)
        val (regIntent, reg) = follow(login, RegisterActivity::class.java)

        // Two stores: the store page comes first; choosing one moves on to the details.
        val stores = reg.findViewById<ViewGroup>(R.id.rvStoreList)
        // Rows bind asynchronously, and there are two stores.
        waitFor { stores.childCount == 2 }
        row(stores, "Hot House Carlton").performClick()
        waitFor { reg.findViewById<View?>(R.id.edtEmail) != null }

        // The malformed email is rejected before any request, so the toast can be checked at once.
        details(reg, "kim.lee@")
        assertEquals(string(R.string.invalid_email), ShadowToast.getTextOfLatestToast())
        details(reg, "jane@example.com")
        // The taken email is refused only after the backend answers, hence the wait.
        waitFor { ShadowToast.getTextOfLatestToast() == string(R.string.email_already_registered) }
        // Neither refusal started the address screen.
        assertTrue(started(reg).none { it.component?.className == AddressDetailsActivity::class.java.name })

        // A free email opens the address screen, whose street comes from the street list.
        details(reg, "kim.lee@example.com")
        val (addrIntent, addr) = follow(reg, AddressDetailsActivity::class.java)
        assertTrue(addrIntent.getBooleanExtra(AddressDetailsActivity.ARG_IS_REGISTER, false))
        val street = addr.findViewById<TextView>(R.id.txtSelectedStreet)
        // The street is filled in asynchronously before any choice is made.
        waitFor { street.text == "Swan Street" }
        addr.click(R.id.viewStreet)
        val (listIntent, list) = follow(addr, StreetListActivity::class.java)
        row(list.findViewById(R.id.rvStreetList), "Church Street, Richmond").performClick()
        // Passes the chosen street back, which replaces the street shown on the address screen.
        back(addr, listIntent, list)
        assertEquals("Church Street", street.text.toString())
        addr.type(R.id.edtUnit to "2", R.id.edtStreetNumber to "7")
        addr.click(R.id.btnApply)
        waitFor { addr.isFinishing }

        // The address saves the customer and registration closes; the new customer then logs in.
        back(reg, addrIntent, addr)
        waitFor { reg.isFinishing }
        back(login, regIntent, reg)
        val kim = record("kim.lee@example.com")!!
        // Client 12 is the store chosen above, and the ampersand in the last name reaches the
        // record unchanged.
        assertEquals(listOf(12, "Kim", "Lee & Co", "0412000111", "2", "7", "Church Street", "Richmond"),
                kim.run { listOf(client_id, customer_first_name, customer_last_name, customer_phone,
                        customer_unit_number, customer_street_number, customer_street_name, customer_suburb) })
        login.type(R.id.edtEmail to "kim.lee@example.com", R.id.edtPassword to "kimpass1")
        login.click(R.id.btnLogin)
        follow(login, MainActivity::class.java)
        // The logged-in customer is the one just created.
        assertEquals(kim.customer_id, TempDataMgr.currentCustomer?.customerId)
    }

    @Test
    fun myDetailsUpdatesTheCustomerThenLogsOut() {
        val login = login()
        login.type(R.id.edtEmail to "jane@example.com", R.id.edtPassword to "secret1")
        login.click(R.id.btnLogin)
        val (_, main) = follow(login, MainActivity::class.java)

        row(main.findViewById(R.id.navView), string(R.string.menu_my_details)).performClick()
        val (_, reg) = follow(main, RegisterActivity::class.java)
        val stores = reg.findViewById<ViewGroup>(R.id.rvStoreList)
        waitFor { stores.childCount == 2 }
        row(stores, "Hot House Richmond").performClick()

        // Update mode: fields prefilled, email locked; no password entered keeps the stored one.
        val email = reg.findViewById<EditText>(R.id.edtEmail)
        // Comparing a pair checks the prefilled text and the locked field in one assertion.
        assertEquals("jane@example.com" to false, email.text.toString() to email.isEnabled)
        assertEquals(string(R.string.lets_go), reg.findViewById<TextView>(R.id.btnNext).text.toString())
        reg.type(R.id.edtPhoneNumber to "0398001122")
        reg.click(R.id.btnNext)
        waitFor { reg.isFinishing }
        // No password was typed, so the stored hash is still that of the old password and the
        // street is unchanged.
        assertEquals(listOf("0398001122", md5("secret1"), "Swan Street"),
                record("jane@example.com")!!.run { listOf(customer_phone, customer_password, customer_street_name) })
        assertEquals("0398001122", TempDataMgr.currentCustomer?.phoneNumber)

        // Logout from the same screen, confirmed, brings the login screen back.
        row(main.findViewById(R.id.navView), string(R.string.menu_my_details)).performClick()
        val (again, mine) = follow(main, RegisterActivity::class.java)
        mine.click(R.id.txtLogout)
        // Logout asks first; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { mine.isFinishing }
        back(main, again, mine)
        // After logout, the main screen starts the login screen and no customer remains.
        follow(main, LoginActivity::class.java)
        assertNull(TempDataMgr.currentCustomer)
    }

    /** Records what RegisterPresenter tells its view. */
    private class Recorder : RegisterContract.View {
        val said = mutableListOf<Any>()
        var step: RegistrationStep? = null
        var saved: Customer? = null
        override val presenter get() = throw UnsupportedOperationException()
        override fun proceedToStep(step: RegistrationStep) { this.step = step }
        override fun finishSaving(customer: Customer, goToMainActivity: Boolean) { saved = customer }
        override fun showMessage(resourceId: Int) { said += resourceId }
        override fun showMessage(message: String) { said += message }
        override fun previousStep() {}
        override fun updateDetails(firstName: String?, lastName: String?, emailAddress: String?, number: String?, password: String?) {}
        override fun updateAddress(unitNumber: String?, number: String?, streetName: String?, suburb: String?) {}
        override fun updateClientId(clientId: Int) {}
        override fun init() {}
        override fun updateTheme() {}
        override fun showLoadingIndicator(messageId: Int) {}
        override fun hideLoadingIndicator() {}
    }

    /** A RegisterPresenter on [view], with the CustomerHttp of the app's graph. */
    private fun presenter(view: Recorder): RegisterPresenter {
        login()
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // The new presenter shares the activity's CustomerHttp, so requests reach the same backend
        // while replies go to the Recorder.
        return RegisterPresenter(reg, view, (reg.presenter as RegisterPresenter).customerHttp)
    }

    @Test
    fun validateDetailsChecksEachStepsDataAndMovesToTheNextStep() {
        val view = Recorder()
        val p = presenter(view)
        fun kim(change: Customer.() -> Unit = {}) = Customer(clientId = 11, firstName = "Kim", lastName = "Lee",
                email = "kim@example.com", phoneNumber = "0412000111", password = md5("kimpass1"),
                deliveryStreet = "Swan Street", deliverySuburb = "Richmond").apply(change)
        // Clears the Recorder first, then returns the single message, or the step when there is no
        // message.
        fun check(c: Customer?, isUpdate: Boolean, step: RegistrationStep): Any? {
            view.said.clear()
            view.step = null
            p.validateDetails(c, isUpdate, step)
            return view.said.singleOrNull() ?: view.step
        }
        // Traced in order: a null customer gives something_went_wrong, client 0 asks for a store,
        // and a full customer moves to UPDATE_DETAILS. An empty surname, the bad email and a phone
        // starting 01 are each refused. A missing password is refused for a new account only. On
        // the address step, an empty suburb asks for a street, but an empty street number still
        // leads to SAVE_USER.
        assertEquals(listOf(R.string.something_went_wrong, R.string.please_select_store, UPDATE_DETAILS,
                R.string.please_complete_details, R.string.invalid_email, R.string.invalid_phone_number,
                R.string.invalid_password, UPDATE_ADDRESS, UPDATE_ADDRESS, UPDATE_ADDRESS,
                R.string.please_select_street_name, SAVE_USER),
                listOf(check(null, false, SELECT_STORE),
                        check(kim { clientId = 0 }, false, SELECT_STORE),
                        check(kim(), false, SELECT_STORE),
                        check(kim { lastName = "" }, false, UPDATE_DETAILS),
                        check(kim { email = "kim@example" }, false, UPDATE_DETAILS),
                        check(kim { phoneNumber = "0112345678" }, false, UPDATE_DETAILS),
                        // A password is needed for a new account, not on update nor for a social one.
                        check(kim { password = null }, false, UPDATE_DETAILS),
                        check(kim(), false, UPDATE_DETAILS),
                        check(kim { password = null }, true, UPDATE_DETAILS),
                        check(kim { password = null; isSocialMediaAccount = true }, false, UPDATE_DETAILS),
                        check(kim { deliverySuburb = "" }, false, UPDATE_ADDRESS),
                        check(kim { deliveryStreetNumber = "" }, false, UPDATE_ADDRESS)))
    }

    @Test
    fun saveCustomerSendsTheAddressOnlyWhenThereIsOneAndShowsAnInsertError() {
        val view = Recorder()
        val p = presenter(view)
        // A token for customer 1002 lets the saves below act as that customer.
        synchronized(backend.state) { backend.state.tokens["tok-sam-test"] = 1002 }
        // Street number, street name and password before any save, for comparison.
        val before = record("sam@example.com")!!.run { listOf(customer_street_number, customer_street_name, customer_password) }
        fun sam(change: Customer.() -> Unit = {}) = Customer(accessToken = "tok-sam-test", customerId = 1002, clientId = 12,
                firstName = "Sam", lastName = "Fisher", phoneNumber = "0398000001", password = null,
                deliveryStreet = "", deliverySuburb = "", isSocialMediaAccount = true).apply(change)
        // Clears the saved customer first, so done() only sees the result of this save.
        fun save(c: Customer, done: () -> Boolean) {
            view.saved = null
            p.saveCustomer(c, false)
            waitFor(done = done)
        }
        fun stored() = record("sam@example.com")!!.run { listOf(customer_phone, customer_street_number, customer_street_name, customer_password) }

        // The signed-in customer without an address: the stored address and password stay.
        TempDataMgr.currentCustomer = sam { phoneNumber = "0398765432" }
        // The saved phone replaces the signed-in customer's. The empty street sends no address, so
        // the stored address and password stay as they were.
        save(sam()) { view.saved != null }
        assertEquals(listOf("0398000001") + before, stored())
        assertEquals(listOf("0398000001", "tok-sam-test", true),
                TempDataMgr.currentCustomer!!.run { listOf(phoneNumber, accessToken, isSocialMediaAccount) })

        // With an address, the street number and name are stored, and the null password keeps the
        // old hash.
        save(sam { deliveryStreetNumber = "9"; deliveryStreet = "Drummond Street"; deliverySuburb = "Carlton" }) { view.saved != null }
        assertEquals(listOf("0398000001", "9", "Drummond Street", before[2]), stored())

        // A new customer with a registered email: the server's refusal is shown, nothing finishes.
        save(sam { accessToken = ""; customerId = 0; email = "jane@example.com"; password = md5("abcdef") }) { view.said.isNotEmpty() }
        assertNull(view.saved)
        assertTrue(view.said.single().toString().contains("409"))
    }

    @Test
    fun theStorePageIsOnlyShownWithSeveralStores() {
        login()
        val carlton = StoreLocation().queryAll().first { it.clientId == 12 }
        StoreLocation().deleteAll()
        val none = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // With no stores, the activity finishes at once with RESULT_CODE_NO_STORES.
        assertEquals(RegisterActivity.RESULT_CODE_NO_STORES to true, shadowOf(none).resultCode to none.isFinishing)

        listOf(carlton).saveAll()
        // With one store, that store is chosen for the customer and the store page is skipped,
        // going straight to the details.
        val one = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        assertEquals(12, one.customer?.clientId)
        assertNull(one.findViewById<View?>(R.id.rvStoreList))
        assertTrue(one.findViewById<View?>(R.id.edtEmail) != null)
    }

    @Test
    fun leavingTheAddressStepKeepsWhatWasEnteredForTheNextVisit() {
        login()
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        reg.customer?.email = "pat@example.com"
        reg.proceedToStep(UPDATE_ADDRESS)
        val (intent, addr) = follow(reg, AddressDetailsActivity::class.java)
        addr.type(R.id.edtStreetNumber to "5")
        // Going back from the address step still hands what was typed back to registration.
        addr.onBackPressed()
        back(reg, intent, addr)
        reg.proceedToStep(UPDATE_ADDRESS)
        val (again, _) = follow(reg, AddressDetailsActivity::class.java)
        // The second address screen receives the street number typed before, inside its
        // ARG_ADDRESS_OBJ extra.
        assertEquals("5", again.getParcelableExtra<CustomerAddress>(AddressDetailsActivity.ARG_ADDRESS_OBJ)?.customer_street_number)
    }
}
