/*
 * Hosts a store's online ordering site in a WebView and mirrors the page's state into native
 * views: cart total, store name, the checkout button and a payment progress overlay. onCreateView
 * wires the views, a WebViewClient and a JavaScript bridge named Droid, then setupLocations
 * resolves the store and loads its browse or custom page with the access token in the query. While
 * the fragment is resumed, a handler runs refresh every 500 ms, injecting scripts whose results
 * come back through Droid.setData; Droid.sendData drives the payment overlay. Page callbacks also
 * fire one-time loyalty and reorder scripts after a delay, and companion flags carry alert,
 * order-type and cache state across instances.
 */
package store.dpos.com.v2.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.annotation.UiThread
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.vicpin.krealmextensions.queryFirst

import io.card.payment.CreditCard

import store.dpos.com.R
import store.dpos.com.hothouse.R as HothouseR
import store.dpos.com.v1.utils.FirebaseLoggingUtil
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.model.web.WebConstants
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

/**
 * A simple [Fragment] subclass.
 *
 * Use the [WebViewFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WebViewFragment : Fragment() {
    val TAG = "WebVw"

    /**
     * Set only in onAttach, and only when the host is a MainActivity; otherwise it stays null and
     * every dialog, drawer and logout step that needs it is skipped.
     */
    var mainActivity: MainActivity? = null
    var mWebView: WebView? = null
    var progressBar: ProgressBar? = null
    var toolbar: Toolbar? = null
    var txtCartTotal: TextView? = null
    var storeTV: TextView? = null
    var imgLogo: ImageView? = null
    var imgBackground: ImageView? = null
    var btnViewCart: AppCompatButton? = null
    var zeusLoader: View? = null
    var txtLoadingState: TextView? = null
    var txtYourCart: TextView? = null
    var txtClose: ImageView? = null
    var checkoutView: View? = null
    var paymentLoader: View? = null
    var imgMenu: ImageView? = null

    var storeTitle: String? = null
    /**
     * Filled from arguments, defaulting to "" when arguments exist; loyaltyJS passes it through
     * toString, so a null here would reach the script as "null".
     */
    var loyaltyIds: String? = null
    /**
     * Read from TempDataMgr in onCreate and again in gotoCheckout; it is sent as the Authorization
     * query parameter of every page URL this fragment builds.
     */
    var authToken: String? = null
    /**
     * Zero means no order; executeReorderJS only runs its script for values of 1 or more.
     */
    var orderId: Int = 0

    var store: StoreLocation? = null

    /**
     * Holds the previous message seen by sendData while the payment loader is visible; order
     * completion is detected by comparing the new message with this one.
     */
    var lastState: String? = null

    /**
     * Set on the first finished non-custom page; toggleButton ignores every request before then.
     */
    var isInitiallyLoaded: Boolean = false
    /**
     * Makes the first executeAjax call wait 8000 ms instead of 3000; a completed order sets it
     * back to true.
     */
    var isFirstLoad: Boolean = true
    var isAddLoyalty: Boolean = false
    var isLoyaltyAdded: Boolean = false
    var isReorder: Boolean = false
    var isReorderProcessed: Boolean = false
    /**
     * Tracks whether the page's cart panel (#wrap with class active) is open, so onBackPressed
     * closes the panel before anything else.
     */
    var isCartShown: Boolean = false
    /**
     * Set once an order completes; from then on the checkout bar stays hidden and onBackPressed
     * hands control to the caller.
     */
    var isLastPageShown: Boolean = false
    /**
     * A non-empty value loads that page instead of browse and hides the checkout bar; see
     * isCustomPage.
     */
    var customPage: String? = null

    /**
     * Only results that come back with this request code are treated as card scans in
     * onActivityResult.
     */
    val MY_SCAN_REQUEST_CODE = 4000
    val jsInjected = false
    /**
     * Created with the looper of the thread that constructs the fragment; it only ever runs
     * mRunnable.
     */
    val refreshHandler = Handler()

    /**
     * Polls the page every 500 ms, from onResume until onPause. It reposts itself until removed.
     */
    internal var mRunnable: Runnable = object : Runnable {
        override fun run() {
            refresh()
            refreshHandler.postDelayed(this, 500)
        }
    }

    /**
     * Installed on the cart button by updateViewsIfCheckout on checkout pages; after confirmation
     * it clicks the page's #pay element through jQuery.
     */
    internal var placeOrderListener: View.OnClickListener = View.OnClickListener {
        if (mainActivity != null) {
            val alertDialog = AlertDialog.Builder(mainActivity!!).setCancelable(false)
                    .setTitle(R.string.confirm_action).setMessage(R.string.continue_place_order)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.yes) { dialog, which ->
                        executeJS("$('#pay').click();")
                    }
                    .create()
            alertDialog.show()
        }
    }

    /**
     * Marks the cart as shown first, then toggles #wrap on the page; the WRAP value reported by
     * the next refresh calls toggleButton with the page's real state.
     */
    internal var viewCartListener: View.OnClickListener = View.OnClickListener {
        toggleButton("true")
        executeJS("$('#wrap').toggleClass('active')")
    }

    /**
     * Arguments are element id, property and tag; ("cartTotal", "innerText", "CART") yields
     * Droid.setData(document.getElementById('cartTotal').innerText, 'CART').
     */
    private val jsFormat = "Droid.setData(document.getElementById('%s').%s, '%s')"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        authToken = TempDataMgr.accessToken
        if (TempDataMgr.currentCustomer != null) {
            OOApplication.logToCrashlytics(TAG, "Customer is logged in")
        }
        // Without arguments every flag keeps its default, so the fragment opens the plain browse
        // page with no loyalty or reorder step.
        if (arguments != null) {
            isAddLoyalty = arguments!!.getBoolean(ARG_ADD_LOYALTY, false)
            customPage = arguments!!.getString(ARG_CUSTOM_PAGE, "")
            loyaltyIds = arguments!!.getString(ARG_LOYALTY_IDS, "")
            isReorder = arguments!!.getBoolean(ARG_IS_REORDER, false)
            orderId = arguments!!.getInt(ARG_ORDER_ID, 0)
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is MainActivity) {
            this.mainActivity = context
        }
    }

    override fun onResume() {
        super.onResume()
        // Polling starts 500 ms after resume; onPause removes it, so no script is injected while
        // the fragment is paused.
        refreshHandler.postDelayed(mRunnable, 500)
    }

    override fun onPause() {
        super.onPause()
        refreshHandler.removeCallbacks(mRunnable)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_webview, container, false)
        mWebView = rootView.findViewById(HothouseR.id.webView)
        // Appends the app marker and version name to the WebView's default user agent.
        mWebView?.settings?.userAgentString = mWebView?.settings?.userAgentString + "DPOSANDROID " + OOApplication.versionName
        Log.d(TAG, "UA: " + mWebView?.settings?.userAgentString)
        progressBar = rootView.findViewById(HothouseR.id.progressBar)
        toolbar = rootView.findViewById(HothouseR.id.webViewToolbar)
        storeTV = rootView.findViewById(R.id.headStoreName)
        txtCartTotal = rootView.findViewById(HothouseR.id.txtCartTotal)
        btnViewCart = rootView.findViewById(HothouseR.id.btnViewCart)
        checkoutView = rootView.findViewById(HothouseR.id.checkoutView)
        txtClose = rootView.findViewById(R.id.txtClose)
        imgMenu = rootView.findViewById(HothouseR.id.imgMenu)
        imgLogo = rootView.findViewById(HothouseR.id.imgLogo)
        imgBackground = rootView.findViewById(HothouseR.id.imgBackground)
        // The cart button starts as view-cart; updateViewsIfCheckout swaps its listener and label
        // on each page.
        btnViewCart?.setOnClickListener(viewCartListener)
        // The close icon does the reverse of viewCartListener: it asks toggleButton to close the
        // panel and toggles #wrap back.
        txtClose?.setOnClickListener {
            toggleButton("false")
            executeJS("$('#wrap').toggleClass('active')")
        }
        // imgMenu is only visible on checkout pages; the result of onBackPressed is ignored here.
        imgMenu?.setOnClickListener { onBackPressed() }
        if (isCustomPage) {
            checkoutView?.visibility = View.GONE
        }
        toolbar?.let {
            mainActivity?.setupFragmentToolbar(it)
        }
        mainActivity?.supportActionBar
        // Matches the 0 to 100 range that onProgressChanged reports.
        progressBar?.max = 100



        zeusLoader = rootView.findViewById(R.id.zeusLoader)
        zeusLoader?.visibility = View.GONE
        txtYourCart = rootView.findViewById(HothouseR.id.txtYourCart)
        paymentLoader = rootView.findViewById(HothouseR.id.paymentLoader)
        txtLoadingState = rootView.findViewById(HothouseR.id.txtLoadingState)

        // Runs before setupLocations, so the theme comes from whatever location CurrentLocationMgr
        // holds at this point.
        updateTheme()
        mWebView?.webViewClient = object : WebViewClient() {
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                Log.d(TAG, "onPageCommitVisible() called with: view = [$view], url = [$url]")
                Log.i(TAG, "onLoadResource: Loading JS")
                // Style and checkout-view updates run as soon as the new page becomes visible, and
                // again in onPageFinished.
                fireCommonJs(url ?: "")

                super.onPageCommitVisible(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                super.onPageStarted(view, url, favicon)
                progressBar?.visibility = View.VISIBLE
                Log.d(TAG, "onPareStarted URL : $url")

                // Hooks jQuery's ajaxSend so each AJAX request on the page calls
                // Droid.handlePostData, which triggers a refresh.
                val js = "$( document ).ajaxSend(function() { console.log('POSTING DATA'); Droid.handlePostData('POST'); });"
                executeJS(js)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                progressBar?.visibility = View.GONE
                mWebView?.visibility = View.VISIBLE

                // The isLoyaltyAdded and isReorderProcessed flags keep each of these scripts to
                // one run per fragment, even across later page loads.
                if (isAddLoyalty && !isLoyaltyAdded) {
                    executeLoyaltyJS()
                }

                if (isReorder && !isReorderProcessed) {
                    executeReorderJS()
                }

                // The first finished non-custom page shows the checkout bar, sets isOptionSelected
                // so later URLs omit order_type, and shows the store alert once per process
                // through the companion flag.
                if (!isInitiallyLoaded && !isCustomPage) {
                    isInitiallyLoaded = true
                    isOptionSelected = true
                    checkoutView?.visibility = View.VISIBLE
                    if (!isAlertShown) {
                        showAlert()
                        isAlertShown = true
                    }
                }
                fireCommonJs(url ?: "")

                // A finished page while the payment loader is still up hides the loader and
                // restores the bar, unless the order's last page has been shown.
                if (paymentLoader?.visibility == View.VISIBLE) {
                    runInMainLooper(object : Runnable {
                        override fun run() {
                            paymentLoader?.visibility = View.GONE
                            checkoutView?.visibility = if (isLastPageShown) View.GONE else View.VISIBLE
                            updateSideMenuSwipe(true)
                        }
                    })
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Login pages are not loaded; returning true cancels navigation and the login
                // dialog appears instead. Every other URL loads in the WebView.
                if (url != null && url.contains("page=login")) {
                    showLoginDialog()
                    return true
                }
                return false
            }
        }

        mWebView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar?.progress = newProgress
                // At 100 the page is refreshed at once instead of waiting for the next poll.
                if (newProgress == 100) {
                    refresh()
                }
            }
        }

        // Injected scripts call Droid.setData and Droid.handlePostData, so this name must match
        // them.
        mWebView?.addJavascriptInterface(WebViewJavascriptInterface(), "Droid")

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            mWebView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            mWebView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        mWebView?.settings?.javaScriptEnabled = true
        mWebView?.settings?.setAllowContentAccess(true)
        mWebView?.settings?.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the debuggable flag of the app, so it is on only for
            // debuggable builds.
            WebView.setWebContentsDebuggingEnabled((inflater.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }

        // Runs last so the views, clients and bridge are ready before the first URL loads.
        setupLocations()

        return rootView
    }

    private fun showAlert() {
        val msg = CurrentLocationMgr.currentLocation?.alertText
        // Shows nothing when the location has no alert text or the fragment has no activity.
        if (msg != null && msg.isNotEmpty() && !isDetached && activity != null) {
            AlertDialog.Builder(activity!!).setMessage(msg).setPositiveButton(R.string.ok, null)
                    .setCancelable(false).show()
        }
    }

    private fun showLoginDialog() {
        // Skipped when there is no MainActivity or the fragment is detached; continuing calls
        // showMainActivityForGuestLogin.
        if (mainActivity == null || isDetached == true) {
            return
        }
        mainActivity?.let {
            val alertDialog: AlertDialog = AlertDialog.Builder(mainActivity!!)
                    .setMessage(R.string.login_to_continue)
                    .setPositiveButton(R.string.continue_text) { dialog, which ->
                        it.showMainActivityForGuestLogin()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .create()
            alertDialog.show()
        }
    }

    private fun fireCommonJs(url: String) {
        executeJS(getStyleJS())
        updateViewsIfCheckout(url)
    }

    private fun updateViewsIfCheckout(url: String?) {
        // For example a URL with page=checkout turns the button into place-order and hides the
        // total; any other URL, or null, restores view-cart.
        if (url != null && url.contains("page=checkout")) {
            imgMenu?.visibility = View.VISIBLE
            btnViewCart?.setOnClickListener(placeOrderListener)
            btnViewCart?.setText(R.string.place_order)
            txtCartTotal?.visibility = View.GONE
        } else {
            imgMenu?.visibility = View.GONE
            btnViewCart?.setOnClickListener(viewCartListener)
            btnViewCart?.setText(R.string.view_cart)
            txtCartTotal?.visibility = View.VISIBLE
        }
    }

    /**
     * Falls back in order: current location, the logged-in customer's clientId, then the first
     * StoreLocation in Realm. If all fail and the fragment is attached, it shows a toast, logs out
     * and returns without loading.
     */
    private fun setupLocations() {

        store = CurrentLocationMgr.currentLocation

        if (store == null) {
            OOApplication.logToCrashlytics(TAG, "Store is null, will set if possible")
            val customer = TempDataMgr.currentCustomer
            if (customer != null && customer.clientId > 0) {
                OOApplication.logToCrashlytics(TAG, "Customer is logged in with clientId: " + customer.clientId)
                CurrentLocationMgr.setCurrentLocationById(customer.clientId)
            }
            if (CurrentLocationMgr.currentLocation == null) {
                OOApplication.logToCrashlytics(TAG, "Customer might be guest or location is still null, will check for saved stores")
                val storeLocation = StoreLocation().queryFirst()
                if (storeLocation != null) {
                    OOApplication.logToCrashlytics(TAG, "Store found, will set")
                    CurrentLocationMgr.currentLocation = storeLocation
                }
            }
            store = CurrentLocationMgr.currentLocation

            if (store != null) {
                OOApplication.logToCrashlytics(TAG, "Will set new store: " + store?.storeName)
                if (!isDetached()) {
                    mainActivity?.updateTheme()
                }
            } else {
                OOApplication.logToCrashlytics(TAG, "Current store is still null")
                if (!isDetached) {
                    OOApplication.logToCrashlytics(TAG, "Will logout for now")
                    Toast.makeText(mainActivity, mainActivity?.getString(R.string.no_store_available), Toast.LENGTH_LONG).show()
                    mainActivity?.logout()
                    return
                }

            }



        } else {
            OOApplication.logToCrashlytics(TAG, "Store[" + store?.storeName + "] is not null, proceeding")
        }

        // Every "http:" in clientUrl becomes "https:", so a clientUrl starting with http: loads
        // over HTTPS.
        var url: String? = store?.clientUrl?.replace("http:", "https:")

        if (isCustomPage) {
            // A custom page named X gives "<url>?page=X&Authorization=<token>" and switches the
            // header to the payment-method title.
            url = String.format("%s?page=%s&Authorization=%s", url, customPage, authToken)
            checkoutView?.visibility = View.GONE
            storeTV?.setText(R.string.payment_method_camel)
        } else {
            url = String.format("%s?page=browse&Authorization=%s", url, authToken)
            if (!isOptionSelected) {
                // Added only until the first page load sets isOptionSelected; a pickup choice
                // appends "&order_type=pickup".
                url = String.format("%s&order_type=%s", url, if (PickupDeliveryFragment.isPickup) "pickup" else "delivery")
            }
        }
        // Only the part before the token is logged.
        Log.d(TAG, "url: " + url?.substringBefore("Authorization="))
        // One-shot flag set by clearCacheLater; it is cleared here so only the next load starts
        // from an empty cache.
        if (clearWebCache) {
            clearCache()
            clearWebCache = false
        }
        mWebView?.loadUrl(url)
    }

    fun gotoCheckout() {
        // Needs a resolved store and a logged-in customer, and rereads the token in case it
        // changed since onCreate.
        if (store == null || TempDataMgr.currentCustomer == null) {
            return
        }
        authToken = TempDataMgr.accessToken
        val url = String.format("%s?page=checkout&Authorization=%s", store?.clientUrl?.replace("http:", "https:"), authToken)
        mWebView?.loadUrl(url)
    }

    /**
     * From KitKat on, scripts run through evaluateJavascript with the result ignored; older
     * devices post a javascript: URL load. A null WebView drops the script.
     */
    private fun executeJS(js: String) {
        if (mWebView != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                mWebView?.evaluateJavascript(js, null)
            } else {
                mWebView?.post {

                    if (mWebView != null) {
                        val javascript = String.format("javascript: %s", js)
                        mWebView?.loadUrl(javascript)
                    }
                }
            }
        }
    }


    private fun executeLoyaltyJS() {
        executeAjax(loyaltyJS)
        isLoyaltyAdded = true
    }

    private fun executeReorderJS() {
        if (orderId >= 1) {
            executeAjax(reOrderJS)
            isReorderProcessed = true
        }
    }

    /**
     * Waits 3000 ms, or 8000 ms on the first call. When loyalty and reorder both run on the first
     * page, loyalty waits 8000 ms and reorder 3000 ms, so the reorder script runs first.
     */
    private fun executeAjax(jsAjax: String) {
        var delay: Long = 3000
        if (isFirstLoad) {
            delay += 5000
            isFirstLoad = false
        }
        Handler().postDelayed(object : Runnable {
            override fun run() {
                executeJS(jsAjax)
            }
        }, delay)
    }

    /**
     * Posts to the main looper, so it can be called from the bridge's background thread; each
     * script reports one value back through Droid.setData with its tag.
     */
    @UiThread
    private fun refresh() {
        Log.d(TAG, "refresh() called")
        Handler(Looper.getMainLooper()).post({
            executeJS(String.format(jsFormat, "cartTotal", "innerText", "CART"))
            executeJS(String.format(jsFormat, "estTime", "value", "EST"))
            executeJS(String.format(jsFormat, "storeName", "value", "STORE"))
            val wrapCheck = "$('#wrap').hasClass('active')"
            // Reports whether the cart panel is open under the WRAP tag; toggleButton compares the
            // value with "true".
            executeJS("Droid.setData(" + wrapCheck + ",'WRAP')")
            executeJS(ajaxSendJS)
            executeJS(getPayJS())
        }
        )
    }

    /**
     * clearCache(true) also removes disk files; session cookies are removed with it.
     */
    fun clearCache() {
        if (mWebView != null) {
            mWebView?.clearCache(true)
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeSessionCookie()
        }

    }

    private fun updateSideMenuSwipe(enabled: Boolean) {
        if (!isDetached) {
            mainActivity?.updateMenuSwipe(enabled)
        }
    }

    /**
     * Ignored before the first load, on the order's last page and on custom pages, where the last
     * page also hides the bar. "true" opens the cart view: drawer off, close icon and cart title
     * shown, bar and store name hidden; any other value reverses that.
     */
    private fun toggleButton(data: String) {
        if (!isInitiallyLoaded || isLastPageShown || isCustomPage) {
            if (isLastPageShown) {
                checkoutView?.visibility = View.GONE
            }
            return
        }
        if (mainActivity == null) {
            return
        }
        isCartShown = data == "true"
        if (data == "true") {
            mainActivity?.updateDrawer(false)
            txtClose?.visibility = View.VISIBLE
            checkoutView?.visibility = View.GONE
            storeTV?.visibility = View.GONE
            txtYourCart?.visibility = View.VISIBLE
        } else {
            mainActivity?.updateDrawer(true)
            storeTV?.visibility = View.VISIBLE
            txtYourCart?.visibility = View.GONE
            txtClose?.visibility = View.GONE
            checkoutView?.visibility = View.VISIBLE
        }
    }

    private fun runInMainLooper(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }

    /**
     * Stops polling and destroys the WebView; the reference itself is kept.
     */
    override fun onDetach() {
        super.onDetach()
        refreshHandler.removeCallbacks(mRunnable)
        mWebView?.destroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MY_SCAN_REQUEST_CODE) {
            // Card number comes formatted; expiry is month and year joined by "/" only when valid,
            // and a missing CVV becomes "". All three are written into the page's card fields.
            if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                val scanResult: CreditCard = data.getParcelableExtra("io.card.payment.scanResult")
                val creditCardNumber = scanResult.formattedCardNumber
                var expiry = ""
                if (scanResult.isExpiryValid) {
                    expiry = scanResult.expiryMonth.toString() + "/" + scanResult.expiryYear
                }
                var cvv = ""
                if (scanResult.cvv != null) {
                    cvv = scanResult.cvv
                }
                executeJS(getShowCreditCardDataJS(creditCardNumber, expiry, cvv))
            }
        }
    }

    /**
     * Null and "" both count as no custom page.
     */
    val isCustomPage: Boolean get() = customPage != null && !customPage!!.isEmpty()

    /**
     * Returns true when the caller should handle back and false when this fragment consumed it.
     * Custom and last pages return true at once; an open cart is closed and consumed.
     */
    fun onBackPressed(): Boolean {
        if (isCustomPage || isLastPageShown) {
            return true
        }
        if (isCartShown) {
            toggleButton("false")
            executeJS("$('#wrap').toggleClass('active')")
            return false
        }
        if (mWebView == null) {
            return false
        }
        // With no WebView history left, back goes to the caller.
        if (mWebView?.canGoBack() == false) {
            return true
        }
        val curURL = mWebView?.url
        // Checkout goes to browse and browse is passed to the caller; any other page, or no
        // URL, goes back in the WebView's history.
        if (curURL != null) {
            if (curURL.contains("page=checkout")) {
                val url = store?.clientUrl?.replace("http:", "https:")
                mWebView?.loadUrl(String.format("%s?page=browse", url))
            } else if (curURL.contains("page=browse")) {
                return true
            } else {
                mWebView?.goBack()
            }

        } else {
            mWebView?.goBack()
        }
        return false
    }

    /**
     * Applies the current location's colours and images; a view that is still null is passed as it
     * stands.
     */
    private fun updateTheme() {
        CurrentLocationMgr.setMainBackground(mainActivity, imgBackground)
        CurrentLocationMgr.setLogoImage(mainActivity, imgLogo)
        CurrentLocationMgr.setTextViewTheme(txtLoadingState)
        CurrentLocationMgr.setCartTextViewColorTheme(txtCartTotal)
        CurrentLocationMgr.setTextViewTheme(storeTV)
        CurrentLocationMgr.setViewButtonTheme(checkoutView)
        CurrentLocationMgr.setButtonTextColorTheme(btnViewCart)
        CurrentLocationMgr.setTextViewTheme(txtYourCart)
        CurrentLocationMgr.setImageViewTheme(imgMenu)
        CurrentLocationMgr.setImageViewTheme(txtClose)
    }

    private fun getPayJS(): String = WebConstants.payJS()

    /**
     * Builds a click on '#order-type-bt-pickup' or '#order-type-bt-delivery' from the current
     * pickup choice.
     */
    private fun getOptionJS(): String {
        val orderType = if (PickupDeliveryFragment.isPickup) "pickup" else "delivery"
        val js = "$('#order-type-bt-" + orderType + "').click();"
        Log.d(TAG, "JS: $js")
        return js
    }

    /**
     * Fills #credit-card-number, #expiration and #cvv with the values placed inside single-quoted
     * strings.
     */
    private fun getShowCreditCardDataJS(ccNumber: String, expiry: String, cvv: String): String {
        var js = "$('#credit-card-number').val('%s');\n$('#expiration').val('%s');\n$('#cvv').val('%s');\n"
        js = String.format(js, ccNumber, expiry, cvv)
        return js
    }

    /**
     * Drops existing handlers on the camera button and binds it to Droid.startScan.
     */
    private fun getScanButtonJS(): String {
        return "$('#cc-camera').unbind();\n$('#cc-camera').click(function(){Droid.startScan();})"
    }

    private val ajaxSendJS: String
        get() = WebConstants.ajaxSendJS()

    private fun getRemoveButtonJS(): String = WebConstants.removeButtonJS()

    private fun getStyleJS(): String = WebConstants.styleJS()

    private val loyaltyJS: String
        get() = WebConstants.loyaltyJS(loyaltyIds.toString())

    private val reOrderJS: String
        get() = WebConstants.reorderJS(orderId)

    /**
     * Bridge exposed to the page's JavaScript as `Droid`.
     */
    private inner class WebViewJavascriptInterface {

        @JavascriptInterface
        fun handlePostData(data: String) {
            Log.d(this@WebViewFragment.TAG, "handlePostData() called with: data = [$data]")
            refresh()
        }

        @JavascriptInterface
        fun startScan() {

        }

        @JavascriptInterface
        fun sendData(data: String) {
            Log.d(this@WebViewFragment.TAG, "sendData() called with: data = [$data]")

            // While the payment loader is shown, the posted data tracks the order's progress
            if (paymentLoader?.visibility == View.VISIBLE) {
                // Completion needs "undefined" now and "order_id" in the previous message; a
                // "<b>Notice</b>" message also closes the loader, but without the completion
                // steps.
                if (data.contains("undefined") && lastState != null && lastState!!.contains("order_id") || data.contains("<b>Notice</b>")) {
                    if (data.contains("undefined") && lastState != null && lastState!!.contains("order_id")) {
                        isLastPageShown = true
                        isFirstLoad = true
                        isOptionSelected = false

                        PickupDeliveryFragment.resetSelection()
                        if (mainActivity != null) {
                            mainActivity?.presenter?.checkLoyalty()
                        }

                        FirebaseLoggingUtil.logEvent(context, FirebaseLoggingUtil.LogType.SUCCESSFUL_ORDER, TempDataMgr.currentCustomer)
                    }
                    lastState = data
                    runInMainLooper(object : Runnable {
                        override fun run() {
                            paymentLoader?.visibility = View.GONE
                            updateSideMenuSwipe(true)
                        }
                    })

                    return
                }
                // Saved before the text is chosen so the next message can be compared with it.
                lastState = data

                var displayText = ""
                // Checks run in this order, so a message with both client_id and order_id shows
                // the store-online text; a message matching none keeps the current text.
                if (data.contains("client_id")) {
                    displayText = "Checking if store is online..."
                } else if (data.contains("payment_type")) {
                    displayText = "Processing payment..."
                } else if (data.contains("order_id")) {
                    displayText = "Checking store for order..."
                }
                if (displayText.isNotEmpty()) {
                    runInMainLooper(object : Runnable {
                        override fun run() {
                            txtLoadingState?.text = displayText
                        }
                    })
                }

            } else if (paymentLoader != null && data.contains("client_id") && !data.contains("ordertype") && !data.contains("order_type")) {
                runInMainLooper(object : Runnable {
                    override fun run() {
                        paymentLoader?.visibility = View.VISIBLE
                        checkoutView?.visibility = View.GONE
                        updateSideMenuSwipe(false)
                    }
                })
            }
        }

        @JavascriptInterface
        fun setData(data: String?, tag: String) {
            Log.d(this@WebViewFragment.TAG, "setData() called with: data = [$data], tag = [$tag]")
            Handler(Looper.getMainLooper()).post {
                if ("CART" == tag) {
                    var price = data
                    if (data == null || !data.contains("$")) {
                        price = "$$data"
                    }
                    txtCartTotal?.setText(price)
                }

                if ("STORE" == tag) {
                    if (checkoutView == null || checkoutView!!.visibility != View.GONE) {
                        if (!isCustomPage) {
                            storeTV?.setText(data)
                            storeTitle = data
                        }
                    }
                }

                if ("WRAP" == tag && data != null) {
                    toggleButton(data)
                }
            }
        }
    }

    /**
     * Companion values are shared by all instances for the life of the process.
     */
    companion object {
        val ARG_CLIENT_ID = "CLIENT_ID"
        val ARG_AUTH_TOKEN = "AUTH_TOKEN"
        val ARG_ADD_LOYALTY = "ADD_LOYALTY"
        val ARG_IS_REORDER = "ADD_REORDER"
        val ARG_ORDER_ID = "ORDER_ID"
        val ARG_LOYALTY_IDS = "ARG_LOYALTY_IDS"
        val ARG_CUSTOM_PAGE = "CUSTOM_PAGE"
        val TAG = "WebVw"

        /**
         * Once set, the store alert is not shown again by any later instance.
         */
        var isAlertShown: Boolean = false
        /**
         * While false, the browse URL carries order_type; a completed order sets it back to false.
         */
        var isOptionSelected: Boolean = false
        var clearWebCache: Boolean = false

        /**
         * Defers clearing until the next setupLocations load.
         */
        fun clearCacheLater() {
            clearWebCache = true
        }

        fun newInstance(): WebViewFragment {
            return WebViewFragment()
        }

        /**
         * Each factory sets only its own arguments; the others keep onCreate's defaults.
         */
        fun newInstanceWithLoyalty(loyaltyIds: String): WebViewFragment {
            OOApplication.logToCrashlytics(TAG, "Creating instance with loyalty: $loyaltyIds")
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putBoolean(ARG_ADD_LOYALTY, true)
            args.putString(ARG_LOYALTY_IDS, loyaltyIds)
            fragment.arguments = args
            return fragment
        }

        fun newInstanceWithReorder(orderId: Int): WebViewFragment {
            OOApplication.logToCrashlytics(TAG, "Creating instance with reorder: $orderId")
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putBoolean(ARG_IS_REORDER, true)
            args.putInt(ARG_ORDER_ID, orderId)
            fragment.arguments = args
            return fragment
        }

        fun newInstanceWithReorderAndLoyalty(orderId: Int, loyaltyIds: String): WebViewFragment {
            OOApplication.logToCrashlytics(TAG, "Creating instance with order: $orderId and loyalty: $loyaltyIds")
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putBoolean(ARG_IS_REORDER, true)
            args.putInt(ARG_ORDER_ID, orderId)
            args.putBoolean(ARG_ADD_LOYALTY, true)
            args.putString(ARG_LOYALTY_IDS, loyaltyIds)
            fragment.arguments = args
            return fragment
        }
    }
}
