/*
 * Drives the login screen under Robolectric against the backend state inherited from AppTest. It
 * checks each way in (email, Facebook, Google, guest and forgotten password) and then the rules
 * behind them: stored stores, remembered sessions, store choice, refused sign-ins and location
 * permission. Every test starts from clean(), and most then call start(), which builds
 * LoginActivity and waits until a current store exists. Screen changes are read from the shadow's
 * queue of started activities, and outcomes from ShadowToast and the backend's recorded state.
 * Because reading the queue consumes it, each helper drains exactly the starts it expects.
 */
package store.dpos.com

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.support.design.widget.NavigationView
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.saveAll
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.model.customer.Customer
import store.dpos.com.v2.ui.activity.LaunchActivity
import store.dpos.com.v2.ui.activity.LoginActivity
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.activity.RegisterActivity
import store.dpos.com.v2.ui.mvp.presenter.LoginPresenter
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr
import java.util.Date

/** The login screen's jobs, then the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {

    /**
     * Read through the application on each use, so values the screens write during a test are
     * always seen.
     */
    private val prefs get() = (RuntimeEnvironment.getApplication() as OOApplication).prefs

    /**
     * Runs before every test, and storeRules calls it again by hand, so every step here must leave
     * state that a later start() can build from.
     */
    @Before
    fun clean() {
        // Drops the session held in TempDataMgr, so a customer from an earlier test cannot satisfy
        // a later check on currentCustomer.
        TempDataMgr.reset()
        // The setter ignores null, so the stored store of an earlier test is dropped by hand.
        CurrentLocationMgr::class.java.getDeclaredField("currentLocation").apply { isAccessible = true }.set(null, null)
        // Ends any Facebook session, so a token left by an earlier test cannot make start() log in
        // by itself, as rememberedSocialSessionsOnNextStart shows it would.
        LoginManager.getInstance().logOut()
        // Granted, so no permission request comes between the screens the tests follow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    }

    /** The login screen, once its stores are in. */
    private fun start(intent: Intent? = null): LoginActivity {
        // setup() takes the activity to resumed. The store-dependent checks that follow, such as
        // clientId and the themed colours, read the current store right after this returns, so it
        // is awaited here.
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        waitFor { CurrentLocationMgr.currentLocation != null }
        return login
    }

    /**
     * Returns the next started activity and waits until one appears. It consumes the intent, so a
     * second call sees only later starts.
     */
    private fun next(a: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent from the queue, so it is captured inside the
        // condition instead of being read again afterwards.
        waitFor { shadowOf(a).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Runs the main looper for half a second, for replies that should not come. */
    private fun settle() = (System.currentTimeMillis() + 500).let { end -> waitFor { System.currentTimeMillis() > end } }

    /**
     * The class the intent targets, or null when the intent has no component.
     */
    private fun Intent.opens() = component?.className

    /**
     * Compares with the latest toast only, so an earlier matching toast no longer counts once
     * another has shown.
     */
    private fun toastIs(a: Activity, id: Int) = waitFor { ShadowToast.getTextOfLatestToast() == a.getString(id) }

    /**
     * Depth-first search that checks v itself before its children, in index order, and returns the
     * first view of class c, or null when there is none.
     */
    private fun <T : View> find(v: View, c: Class<T>): T? = if (c.isInstance(v)) c.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), c) } }

    /**
     * Clicks the first TextView whose text equals text exactly, searching depth first, and reports
     * whether the click was handled. any stops at the first true, so later matches are never
     * clicked.
     */
    private fun clickText(v: View, text: String): Boolean = if (v is TextView && v.text == text) v.performClick()
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).any { clickText(g.getChildAt(it), text) } } ?: false

    /**
     * Sets remember on every call, so the box's state from an earlier call never carries over.
     */
    private fun emailLogin(login: Activity, email: String, password: String, remember: Boolean = false) {
        login.findViewById<EditText>(R.id.edtEmail).setText(email)
        login.findViewById<EditText>(R.id.edtPassword).setText(password)
        login.findViewById<CheckBox>(R.id.chRememberMe).isChecked = remember
        login.findViewById<View>(R.id.btnLogin).performClick()
    }

    /**
     * The Facebook button must start an activity for result with LoginManager's request code. The
     * result is then fed back as if that screen returned resultCode with the given token, which
     * may be null.
     */
    private fun facebook(login: Activity, resultCode: Int, token: String?) {
        login.findViewById<View>(R.id.btnCustomFbButton).performClick()
        // The same start is also queued as a plain start, and reading nextStartedActivity removes
        // it there. A later next(login) then finds only the screen opened after sign-in.
        val req = shadowOf(login).nextStartedActivityForResult.also { shadowOf(login).nextStartedActivity }
        assertEquals(LoginManager.REQUEST_CODE, req.requestCode)
        shadowOf(login).receiveResult(req.intent, resultCode, Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, token))
    }

    /**
     * The same round trip for Google. A null idToken sends a result with no idToken extra at all.
     */
    private fun google(login: Activity, idToken: String?) {
        login.findViewById<View>(R.id.btnGoogleLogin).performClick()
        val req = shadowOf(login).nextStartedActivityForResult.also { shadowOf(login).nextStartedActivity }
        assertEquals(LoginActivity.REQ_GOOGLE_SIGN_IN, req.requestCode)
        val data = Intent().apply { idToken?.let { putExtra("idToken", it) } }
        shadowOf(login).receiveResult(req.intent, Activity.RESULT_OK, data)
    }

    private fun forgot(login: Activity, email: String) {
        login.findViewById<View>(R.id.txtForgotPassword).performClick()
        // The most recent dialog, so each call works on the dialog its own click opened.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        find(dialog.window!!.decorView, EditText::class.java)!!.setText(email)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    // ---- the jobs ----

    @Test
    fun startOpensLoginScreen() {
        // LaunchActivity must forward to LoginActivity and finish. That same intent then starts
        // the login screen.
        assertEquals(1, OOApplication.accountId)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val intent = shadowOf(launch).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.opens())
        assertTrue(launch.isFinishing)
        val login = start(intent)
        assertTrue(login.presenter is LoginPresenter)
        // Only checks that the three labels are present, not their order or where they appear.
        assertTrue(texts(login.window.decorView).containsAll(listOf(login.getString(R.string.login),
            login.getString(R.string.register), login.getString(R.string.continue_as_guest))))
    }

    @Test
    fun storesAreStoredAndFirstThemesScreen() {
        val login = start()
        // Sorted before comparing because query order is not assumed. With no store chosen
        // earlier, 11 becomes current.
        assertEquals(listOf(11, 12), StoreLocation().queryAll().map { it.clientId }.sorted())
        assertEquals(11, CurrentLocationMgr.clientId)
        // These colours follow the current store, 11. storeRules shows store 12 giving a different
        // button colour.
        assertEquals(Color.parseColor("#C62828"), (login.findViewById<View>(R.id.btnLogin).background as ColorDrawable).color)
        assertEquals(Color.parseColor("#212121"), login.findViewById<EditText>(R.id.edtEmail).currentTextColor)
    }

    @Test
    fun emailLoginWithRememberMe() {
        val login = start()
        // A wrong password gives the error toast and opens nothing. The second try, with remember
        // set, goes to MainActivity as customer 1001.
        emailLogin(login, "jane@example.com", "wrong", true)
        toastIs(login, R.string.login_error)
        assertNull(shadowOf(login).nextStartedActivity)
        // The backend holds the MD5 of "secret1" and accepts nothing else.
        emailLogin(login, "jane@example.com", "secret1", true)
        assertEquals(MainActivity::class.java.name, next(login).opens())
        assertEquals(1001, TempDataMgr.currentCustomer!!.customerId)
        // Remembered without the plain password.
        assertFalse(prefs.all.values.contains("secret1"))
        // Only the in-memory session is dropped, so the next screen has to log in from what was
        // kept in preferences alone.
        TempDataMgr.reset()
        val again = start()
        assertEquals(MainActivity::class.java.name, next(again).opens())
        assertEquals("jane@example.com", TempDataMgr.currentCustomer!!.email)
    }

    @Test
    fun forgotPassword() {
        val login = start()
        // A malformed address is refused with invalid_email. A well-formed one reaches the
        // backend, which records it in password_resets.
        forgot(login, "jane at example")
        toastIs(login, R.string.invalid_email)
        forgot(login, "jane@example.com")
        toastIs(login, R.string.lost_password_email_sent)
        // Backend state is read under its own lock, as every access in these tests is.
        synchronized(backend.state) { assertEquals(listOf("jane@example.com"), backend.state.password_resets) }
        // Offline the interceptor toasts the message; the screen does not toast it again.
        shadowOf(login.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The count is taken before the offline request. Comparing it after settle shows that this
        // attempt raised exactly one toast.
        val before = ShadowToast.shownToastCount()
        forgot(login, "jane@example.com")
        toastIs(login, R.string.internet_unavailable)
        settle()
        assertEquals(before + 1, ShadowToast.shownToastCount())
    }

    @Test
    fun facebookLogin() {
        val login = start()
        // The first token's account is not yet a customer, so registration opens as a social
        // sign-up carrying its email. The second token belongs to customer 1002 and goes straight
        // to MainActivity.
        facebook(login, Activity.RESULT_OK, "fb-token-kim")
        val register = next(login)
        assertEquals(RegisterActivity::class.java.name, register.opens())
        assertTrue(register.getBooleanExtra(RegisterActivity.BDL_IS_SOCIAL_REGISTER, false))
        assertEquals("kim@example.com", register.getParcelableExtra<Customer>(RegisterActivity.BDL_CUSTOMER)!!.email)
        facebook(login, Activity.RESULT_OK, "fb-token-sam")
        assertEquals(MainActivity::class.java.name, next(login).opens())
        assertEquals(1002, TempDataMgr.currentCustomer!!.customerId)
    }

    @Test
    fun googleLogin() {
        val login = start()
        // Jane's Google token maps to the same customer, 1001, as her email login, and the
        // customer is marked as a social account.
        google(login, "google-token-jane")
        assertEquals(MainActivity::class.java.name, next(login).opens())
        assertEquals(1001, TempDataMgr.currentCustomer!!.customerId)
        assertTrue(TempDataMgr.currentCustomer!!.isSocialMediaAccount)
    }

    @Test
    fun guestThenLoginPromptOfOrderingPage() {
        val login = start()
        login.findViewById<View>(R.id.btnGuestLogin).performClick()
        // MainActivity is built from the very intent the guest login started.
        val main = Robolectric.buildActivity(MainActivity::class.java, next(login)).setup().get()
        assertTrue(TempDataMgr.currentCustomer!!.isGuest)
        val history = main.findViewById<NavigationView>(R.id.navView).menu.findItem(R.id.navOrderHistory)
        // A guest sees no order history item. It must appear once the login below succeeds.
        assertFalse(history.isVisible)
        assertTrue(clickText(main.findViewById(R.id.navView), main.getString(R.string.menu_order_online)))
        shadowOf(main.mainLooper).idle()
        val web = main.findViewById<WebView>(R.id.webView)
        // The ordering page asking for its login page is intercepted. Confirming the dialog that
        // follows starts LoginActivity for result with REQ_GUEST_LOGIN.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://store/?page=login")
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(main.mainLooper).idle()
        val req = shadowOf(main).nextStartedActivityForResult
        assertEquals(MainActivity.REQ_GUEST_LOGIN, req.requestCode)
        val guestLogin = start(req.intent)
        // Started from the request's intent, this login screen's guest button reads
        // login_to_continue.
        assertEquals(main.getString(R.string.login_to_continue), guestLogin.findViewById<TextView>(R.id.btnGuestLogin).text)
        emailLogin(guestLogin, "jane@example.com", "secret1")
        waitFor { guestLogin.isFinishing }
        // On success the screen finishes with RES_LOGIN_SUCCESS instead of opening MainActivity.
        // The result is then delivered to main by hand with the same request intent.
        assertEquals(LoginActivity.RES_LOGIN_SUCCESS, shadowOf(guestLogin).resultCode)
        shadowOf(main).receiveResult(req.intent, LoginActivity.RES_LOGIN_SUCCESS, null)
        shadowOf(main.mainLooper).idle()
        assertTrue(history.isVisible)
        // The new access token belongs to 1001 on the backend, and the web view reloads the
        // checkout page carrying it.
        synchronized(backend.state) { assertEquals(1001, backend.state.tokens[TempDataMgr.accessToken]) }
        assertTrue(shadowOf(web).lastLoadedUrl.contains("page=checkout&Authorization=${TempDataMgr.accessToken}"))
    }

    // ---- the rules they rest on ----

    @Test
    fun loggedInCustomerBranches() {
        val login = start()
        // A Google account without an address is not registered yet: registration opens for it.
        google(login, "google-token-alex")
        val register = next(login)
        assertEquals(RegisterActivity::class.java.name, register.opens())
        assertTrue(register.getBooleanExtra(RegisterActivity.BDL_IS_SOCIAL_REGISTER, false))
        assertEquals("alex@example.com", register.getParcelableExtra<Customer>(RegisterActivity.BDL_CUSTOMER)!!.email)
        // A customer without a valid id is refused, and the social sessions are dropped.
        AccessToken.setCurrentAccessToken(AccessToken("fb-token-sam", Date(System.currentTimeMillis() + 60000)))
        (login.presenter as LoginPresenter).processLoggedInCustomer(Customer(), false, LoginPresenter.SocialType.FACEBOOK)
        assertEquals(login.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast())
        assertNull(AccessToken.getCurrentAccessToken())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun sessionStorage() {
        val guest = start()
        guest.findViewById<View>(R.id.btnGuestLogin).performClick()
        next(guest)
        // A guest session stores no name in preferences.
        assertNull(prefs.getString("PREF_NAME", null))
        val login = start()
        emailLogin(login, "jane@example.com", "secret1", false)
        next(login)
        // Even without remember, the name and a live access token for 1001 are still stored; only
        // REMEMBER_ME is false.
        assertFalse(prefs.getBoolean("REMEMBER_ME", true))
        assertEquals("Jane Citizen", prefs.getString("PREF_NAME", null))
        synchronized(backend.state) { assertEquals(1001, backend.state.tokens[prefs.getString("PREF_ACCESS_TOKEN", null)]) }
        // Not remembered: the next start only fills in the email.
        val again = start()
        // settle gives any automatic login time to start something, so the null below means
        // nothing started.
        settle()
        assertEquals("jane@example.com", again.findViewById<EditText>(R.id.edtEmail).text.toString())
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun rememberedSocialSessionsOnNextStart() {
        // commit writes synchronously, so the flag is stored before start() reads it. The stored
        // Google flag makes the screen start Google sign-in for result by itself.
        prefs.edit().putBoolean("PREF_IS_GOOGLE_LOGGED_IN", true).commit()
        assertEquals(LoginActivity.REQ_GOOGLE_SIGN_IN, shadowOf(start()).nextStartedActivityForResult.requestCode)
        // Cleared so that Google sign-in does not take over the Facebook case below.
        prefs.edit().putBoolean("PREF_IS_GOOGLE_LOGGED_IN", false).commit()
        // A live Facebook token logs in by itself, and the customer's store becomes current.
        AccessToken.setCurrentAccessToken(AccessToken("fb-token-sam", Date(System.currentTimeMillis() + 60000)))
        val login = start()
        assertEquals(MainActivity::class.java.name, next(login).opens())
        assertEquals(1002, TempDataMgr.currentCustomer!!.customerId)
        // 12 differs from the default 11, so this proves the customer's store replaced the first
        // one.
        assertEquals(12, CurrentLocationMgr.clientId)
    }

    @Test
    fun storeRules() {
        start()
        // Chosen before the stores are saved again, so the reload has to keep this choice.
        CurrentLocationMgr.setCurrentLocationById(12)
        // The stores coming again replace the stored ones, and a store chosen before stays current.
        listOf(StoreLocation().apply { clientId = 99 }).saveAll()
        val login = start()
        // The reload can finish after start() has already seen a current store, so the stored list
        // is awaited separately.
        waitFor { StoreLocation().queryAll().map { it.clientId }.sorted() == listOf(11, 12) }
        assertEquals(12, CurrentLocationMgr.clientId)
        assertEquals(Color.parseColor("#2E7D32"), (login.findViewById<View>(R.id.btnLogin).background as ColorDrawable).color)
        // With no store at all, login stays on this screen.
        clean()
        StoreLocation().deleteAll()
        // The backend's stores are taken out under its lock and put back in finally, so later
        // tests see both stores even when an assertion here fails.
        val stores = synchronized(backend.state) { backend.state.stores.toList().also { backend.state.stores.clear() } }
        try {
            // Built directly, not with start(), because no current store will ever be set and
            // start() would wait for one.
            val none = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            settle()
            none.findViewById<View>(R.id.btnGuestLogin).performClick()
            assertEquals(none.getString(R.string.no_store_available), ShadowToast.getTextOfLatestToast())
            assertFalse(none.isFinishing)
            assertNull(shadowOf(none).nextStartedActivity)
        } finally {
            synchronized(backend.state) { backend.state.stores.addAll(stores) }
        }
    }

    @Test
    fun refusedOrCancelledSignInsStayOnLogin() {
        val login = start()
        // An unknown Facebook token is refused with login_error. The cancelled Facebook result and
        // the Google result without a token that follow must open nothing.
        facebook(login, Activity.RESULT_OK, "fb-token-nobody")
        toastIs(login, R.string.login_error)
        facebook(login, Activity.RESULT_CANCELED, null)
        google(login, null)
        forgot(login, "nobody@example.com")
        // Waits for a toast other than login_error, which is the forgot reply, and requires that
        // it is not the email-sent message.
        waitFor { ShadowToast.getTextOfLatestToast() != login.getString(R.string.login_error) }
        assertFalse(ShadowToast.getTextOfLatestToast() == login.getString(R.string.lost_password_email_sent))
        settle()
        assertNull(shadowOf(login).nextStartedActivity)
        synchronized(backend.state) { assertTrue(backend.state.password_resets.none { it == "nobody@example.com" }) }
    }

    @Test
    fun coarseLocationAloneSetsLocationUp() {
        val perms = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // Both permissions are denied, so the screen has to ask, and that request is awaited
        // before it is answered.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*perms)
        val login = start()
        waitFor { shadowOf(login).lastRequestedPermission != null }
        // No location request is built before any permission is granted.
        assertNull(login.presenter.locationRequest)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION)
        // Answered by hand with fine denied and coarse granted. The presenter builds a location
        // request all the same.
        login.onRequestPermissionsResult(LoginActivity.MY_PERMISSION_REQUEST_LOCATION, perms,
                intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        assertTrue(login.presenter.locationRequest != null)
    }
}
