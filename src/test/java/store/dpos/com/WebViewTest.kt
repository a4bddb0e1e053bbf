/*
 * Robolectric tests of the online ordering page that WebViewFragment hosts, driven by top-level
 * helpers that play the parts of the WebView, its page and the clock. webLoginJane resets the
 * fragments' static flags and logs in, and webShown and webDrawer return the fragment the main
 * screen ends up on. The other helpers stand in for a page finishing, the page calling its Droid
 * bridge, the fragment's 8 s wait and a pull to refresh. The tests follow the loaded URL, the cart
 * bar fed by setData, the payment loader fed by sendData, back navigation and the poll across
 * pause and resume.
 */
package store.dpos.com

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vicpin.krealmextensions.queryAll
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers
import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.ui.activity.LoginActivity
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment
import store.dpos.com.v2.ui.fragment.WebViewFragment
import store.dpos.com.v2.util.TempDataMgr
import java.time.Duration
import kotlin.concurrent.thread

/** Jane logs in on the login screen; returns the main screen it opens, loyalty loaded. */
fun webLoginJane(): MainActivity {
    // These static flags outlive any activity, so they are reset before logging in; left set, they
    // would carry one test's choices into the next.
    PickupDeliveryFragment.resetSelection()
    WebViewFragment.isAlertShown = false
    WebViewFragment.isOptionSelected = false
    val main = AppTest.logIn()
    AppTest.waitFor { TempDataMgr.loyalty != null }
    return main
}

/** The fragment the main screen shows once its transaction has run. */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> webShown(main: MainActivity): T {
    AppTest.waitFor { main.currentFragment?.view != null }
    // The cast is unchecked: asking for the wrong T fails only at the caller, where the result is
    // used as T.
    return main.currentFragment as T
}

/** The page finishing [url] (default: the one loaded), as the WebView reports it. */
fun webFinished(web: WebViewFragment, url: String = shadowOf(web.mWebView).lastLoadedUrl) {
    // The shadow WebView records loaded URLs without loading them, so the page's end is reported
    // by calling the fragment's WebViewClient directly.
    shadowOf(web.mWebView).webViewClient.onPageFinished(web.mWebView, url)
    AppTest.waitFor { true }
}

/** Picks [title] in the main screen's drawer; returns the screen it shows. */
fun <T : Fragment> webDrawer(main: MainActivity, title: Int): T {
    val nav = main.findViewById<NavigationView>(R.id.navView)
    // Measuring makes the NavigationView rebuild one TextView row per visible menu item, so the
    // rows exist before they are searched; first throws if no row has the title.
    nav.measure(0, 0)
    (0 until nav.childCount).map { nav.getChildAt(it) as TextView }.first { it.text == main.getString(title) }.performClick()
    return webShown(main)
}

/** The script the page gets once the fragment's 8 s wait for the page's scripts is over (its poll stopped). */
fun webAjax(web: WebViewFragment): String {
    // All pending work of refreshHandler is dropped before the main looper's clock moves 8 s, so
    // only work posted elsewhere runs during the idle.
    web.refreshHandler.removeCallbacksAndMessages(null)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
    return shadowOf(web.mWebView).lastEvaluatedJavascript
}

/** A pull down on [swipe], as the user refreshes a list. */
fun webPull(swipe: View) {
    swipe.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
    swipe.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 1000f, 0))
}

/** The page calling its `Droid` bridge, on a thread of its own as a WebView does. */
fun webBridge(web: WebViewFragment, method: String, vararg args: String?) {
    val bridge = shadowOf(web.mWebView).getJavascriptInterface("Droid")
    // The method is matched by name alone among the bridge class's declared methods, so the first
    // overload found is taken; it is made accessible in case it is not public.
    val m = bridge.javaClass.declaredMethods.first { it.name == method }.apply { isAccessible = true }
    var error: Throwable? = null
    // Joining waits for the thread; an exception there is kept and rethrown here so it fails the
    // test, wrapped in an InvocationTargetException when the bridge itself threw.
    thread { try { m.invoke(bridge, *args) } catch (e: Throwable) { error = e } }.join()
    error?.let { throw it }
    AppTest.waitFor { true }
}

@RunWith(RobolectricTestRunner::class)
class WebViewTest : AppTest() {

    private lateinit var main: MainActivity

    @Before
    fun login() {
        main = webLoginJane()
    }

    private fun pickup(): WebViewFragment {
        webShown<PickupDeliveryFragment>(main).view!!.findViewById<View>(R.id.viewPickup).performClick()
        return webShown(main)
    }

    @Test
    fun orderingPage() {
        val web = pickup()
        val token = TempDataMgr.accessToken
        // The expected URL is the backend's http base with https instead, plus store/11/, where 11
        // is Richmond's client id.
        val store = backend.baseUrl.replace("http:", "https:") + "store/11/"
        assertEquals("${store}?page=browse&Authorization=$token&order_type=pickup", shadowOf(web.mWebView).lastLoadedUrl)
        synchronized(backend.state) { assertEquals(1001, backend.state.tokens[token]) }

        webFinished(web)
        assertEquals("Free garlic bread with every large pizza this week!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        webBridge(web, "setData", "12.50", "CART")
        webBridge(web, "setData", "Hot House Richmond", "STORE")
        assertEquals("$12.50", web.txtCartTotal!!.text.toString())
        assertEquals("Hot House Richmond", web.storeTV!!.text.toString())
        // WRAP true shows the your-cart label, hides the checkout bar and disables the drawer;
        // WRAP false brings the bar back.
        webBridge(web, "setData", "true", "WRAP")
        assertEquals(View.VISIBLE, web.txtYourCart!!.visibility)
        assertEquals(View.GONE, web.checkoutView!!.visibility)
        assertFalse(main.isDrawerEnabled)
        webBridge(web, "setData", "false", "WRAP")
        assertEquals(View.VISIBLE, web.checkoutView!!.visibility)

        // Loyalty is cleared so the wait at the end shows that a finished order loads it again.
        TempDataMgr.loyalty = null
        // The payment messages step the loader: the first payment_type shows it, a repeat moves it
        // to the store-online check, order_id to the order check, and undefined hides it and
        // resets the pickup/delivery choice.
        webBridge(web, "sendData", "client_id=11&payment_type=card")
        assertEquals(View.VISIBLE, web.paymentLoader!!.visibility)
        webBridge(web, "sendData", "client_id=11&payment_type=card")
        assertEquals("Checking if store is online...", web.txtLoadingState!!.text.toString())
        webBridge(web, "sendData", "order_id=9001")
        assertEquals("Checking store for order...", web.txtLoadingState!!.text.toString())
        webBridge(web, "sendData", "undefined")
        assertEquals(View.GONE, web.paymentLoader!!.visibility)
        assertFalse(PickupDeliveryFragment.hasSelected)
        waitFor { TempDataMgr.loyalty != null }
    }

    @Test
    fun cacheClearAndOrderTypeOnFirstVisitOnly() {
        webShown<PickupDeliveryFragment>(main).view!!.findViewById<View>(R.id.viewDelivery).performClick()
        val first = webShown<WebViewFragment>(main)
        // A new session after login starts with a clean page cache.
        assertTrue(shadowOf(first.mWebView).wasClearCacheCalled())
        assertTrue(shadowOf(first.mWebView).lastLoadedUrl.endsWith("&order_type=delivery"))
        webFinished(first)
        // The alert record is reset so the null check below shows that the second visit opens no
        // alert.
        ShadowAlertDialog.reset()
        // The second visit comes from the drawer, with no cache clearing and no order_type in the
        // URL.
        val again = webDrawer<WebViewFragment>(main, R.string.menu_order_online)
        assertFalse(shadowOf(again.mWebView).wasClearCacheCalled())
        assertFalse(shadowOf(again.mWebView).lastLoadedUrl.contains("order_type"))
        webFinished(again)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun cartCheckoutAndBack() {
        val web = pickup()
        webFinished(web)
        webBridge(web, "setData", "true", "WRAP")
        // Back while wrapped unwraps: the checkout bar returns and the drawer is enabled again.
        main.onBackPressed()
        assertEquals(View.VISIBLE, web.checkoutView!!.visibility)
        assertTrue(main.isDrawerEnabled)

        val browse = backend.baseUrl.replace("http:", "https:") + "store/11/?page=browse"
        shadowOf(web.mWebView).pushEntryToHistory(shadowOf(web.mWebView).lastLoadedUrl)
        shadowOf(web.mWebView).pushEntryToHistory("$browse&page=checkout")
        // The checkout URL is passed explicitly instead of the default last loaded URL; on that
        // page the cart button becomes place order and the total hides.
        webFinished(web, "$browse&page=checkout")
        assertEquals(main.getString(R.string.place_order), web.btnViewCart!!.text.toString())
        assertEquals(View.GONE, web.txtCartTotal!!.visibility)
        web.btnViewCart!!.performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(main.getString(R.string.continue_place_order), shadowOf(confirm).message)
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { true }
        assertEquals("$('#pay').click();", shadowOf(web.mWebView).lastEvaluatedJavascript)

        // Back on checkout loads the browse page instead of leaving; a second back finishes the
        // activity.
        main.onBackPressed()
        assertEquals(browse, shadowOf(web.mWebView).lastLoadedUrl)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backOnAnotherPageGoesBackInHistory() {
        val web = pickup()
        webFinished(web)
        val first = shadowOf(web.mWebView).lastLoadedUrl
        shadowOf(web.mWebView).pushEntryToHistory(first)
        shadowOf(web.mWebView).pushEntryToHistory(backend.baseUrl + "store/11/?page=item")
        main.onBackPressed()
        assertEquals(first, web.mWebView!!.url)
        assertFalse(main.isFinishing)
    }

    @Test
    fun pollStopsWhilePaused() {
        val web = pickup()
        // This runs twice, so each resume after a pause must post the poll again and each pause
        // must remove it.
        repeat(2) {
            // performPause and performResume are called by reflection because they are not public;
            // ClassParameter picks the performResume(boolean, String) overload.
            ReflectionHelpers.callInstanceMethod<Unit>(main, "performPause")
            assertFalse(web.refreshHandler.hasCallbacks(web.mRunnable))
            ReflectionHelpers.callInstanceMethod<Unit>(main, "performResume",
                    ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false),
                    ReflectionHelpers.ClassParameter.from(String::class.java, "test"))
            assertTrue(web.refreshHandler.hasCallbacks(web.mRunnable))
        }
    }

    @Test
    fun paymentLoaderStartAndTwoEnds() {
        val web = pickup()
        webFinished(web)
        webBridge(web, "sendData", "client_id=11&order_type=pickup")
        assertEquals(View.GONE, web.paymentLoader!!.visibility)
        webBridge(web, "sendData", "client_id=11&payment_type=card")
        assertEquals(View.VISIBLE, web.paymentLoader!!.visibility)
        // A PHP notice ends the wait but not the order: the poll brings the bar back.
        webBridge(web, "sendData", "<b>Notice</b>: Undefined index")
        assertEquals(View.GONE, web.paymentLoader!!.visibility)
        webBridge(web, "setData", "false", "WRAP")
        assertEquals(View.VISIBLE, web.checkoutView!!.visibility)
        // The choice survives the notice, unlike after the finished order in orderingPage.
        assertTrue(PickupDeliveryFragment.hasSelected)

        // Here the order completes, so WRAP false no longer brings the checkout bar back, and back
        // finishes the activity.
        webBridge(web, "sendData", "client_id=11&payment_type=card")
        webBridge(web, "sendData", "order_id=9002")
        webBridge(web, "sendData", "undefined")
        webBridge(web, "setData", "false", "WRAP")
        assertEquals(View.GONE, web.checkoutView!!.visibility)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
