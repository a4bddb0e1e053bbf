/*
 * Drives an embedded ordering web page and reacts to what the page reports back. attachView gives
 * the view a page client, a progress client and a JavaScript bridge, and onSetupComplete then
 * builds the browse URL with the customer's access token and loads it. Page callbacks apply shared
 * styling script after every page and run a one-time script chosen by bundle type on the first
 * finished page. The bridge updates cart text, title, the cart button and a payment loader, and
 * flags on the presenter carry state between these callbacks. detachView nulls the view, so later
 * callbacks do nothing through the safe calls.
 */
package store.dpos.com.v2.ui.mvp.presenter

import android.graphics.Bitmap
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.model.customer.Customer
import store.dpos.com.v2.model.web.OOWebBundle
import store.dpos.com.v2.model.web.WebConstants
import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment
import store.dpos.com.v2.ui.fragment.WebFragment
import store.dpos.com.v2.ui.mvp.contract.WebContract
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

class WebPresenter(var view: WebContract.View?) : WebContract.Presenter {

    var webBundle: OOWebBundle? = null
    /**
     * Both values are read once when the presenter is built, so later changes in the managers are
     * not seen here.
     */
    var currentStore: StoreLocation? = CurrentLocationMgr.currentLocation
    var currentCustomer: Customer? = TempDataMgr.currentCustomer

    /**
     * Holds the previous payment message so sendData can tell when an "undefined" message follows
     * an order_id step.
     */
    var lastState =""
    var isInitiallyLoaded = false
    override var isCustomPage = false
    override var isLastPageShown = false
    var isWebBundleProcessed = false
    var isPaymentLoaderShown = false

    override fun attachView() {
        view?.setupWebView(OOWebClient(), OOChromeClient(), OOWebJsInterface())
    }

    override fun onSetupComplete(webBundle: OOWebBundle?) {
        this.webBundle = webBundle
        isCustomPage = webBundle?.type == WebFragment.Type.CUSTOM_PAGE
        var url: String
        if (isCustomPage) {
            val data = webBundle?.extraData
            // For a custom page the bundle's extraData is the base URL, giving
            // "<extraData>?page=browse&Authorization=<token>"; a null token is formatted as
            // "null".
            url = String.format("%s?page=browse&Authorization=%s", data, currentCustomer?.accessToken)
            view?.toggleViewCartButton(false, false)
            view?.updateTitleText("Payment Method")
        }else {
            url = String.format("%s?page=browse&Authorization=%s", currentStore?.clientUrl, currentCustomer?.accessToken)
        }
        // The flag is shared across fragments and reset after use, so only the next load clears
        // the cache.
        if (WebFragment.clearWebCache) {
            view?.clearCache()
            WebFragment.clearWebCache = false
        }
        view?.gotoPage(url)
    }

    override fun detachView() {
        view = null
    }

    override fun fireCommonJS(url: String?) {
        view?.executeJS(WebConstants.styleJS())
        // Checkout is detected by the "page=checkout" substring, and a null url counts as not
        // checkout.
        view?.updateViewsIfCheckout(url?.contains("page=checkout") ?: false)
    }

    inner class OOWebClient: WebViewClient() {
        override fun onPageCommitVisible(webView: WebView?, url: String?) {
            fireCommonJS(url)
            super.onPageCommitVisible(webView, url)
        }

        override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(webView, url, favicon)
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            // The flag makes the loyalty or reorder script run on the first finished page only,
            // not on later navigations.
            if (!isWebBundleProcessed) {
                isWebBundleProcessed = true
                when (webBundle?.type) {
                    WebFragment.Type.LOYALTY -> {
                        var loyaltyId = webBundle?.extraData ?: ""
                        view?.executeJS(WebConstants.loyaltyJS(loyaltyId))
                    }
                    WebFragment.Type.REORDER -> {
                        // A null extraData falls back to 0, while a non-numeric value makes
                        // parseInt throw.
                        var reorderId = Integer.parseInt(webBundle?.extraData ?: "0")
                        view?.executeJS(WebConstants.reorderJS(reorderId))
                    }
                    else -> {}
                }
            }
            // The cart button is revealed once after the first load and stays hidden on custom
            // pages.
            if (!isInitiallyLoaded && !isCustomPage) {
                isInitiallyLoaded = true
                view?.toggleViewCartButton(true, false)
            }
            fireCommonJS(url)
        }

    }

    inner class OOChromeClient : WebChromeClient() {
        override fun onProgressChanged(webView: WebView?, newProgress: Int) {
            view?.updateProgressIndicator(newProgress)
        }
    }

    inner class OOWebJsInterface() {
        @JavascriptInterface
        public fun setData(data: String, tag: String) {
            if ("CART" == tag) {
                var txt = data + ""
                // Adds a dollar sign when none is present, so "12.50" becomes "$12.50".
                if (!txt.contains("$")) txt = "$" + txt
                view?.updateCartText(txt)
            }
            // Ignored on custom pages so the "Payment Method" title set at setup stays.
            if ("STORE" == tag && !isCustomPage) {
                view?.updateTitleText(data + "")
            }
            if ("WRAP" == tag) {
                // The button shows only after the first load, before the last page and outside
                // custom pages, and hasData is true only for the exact text "true".
                val isShown = isInitiallyLoaded && !isLastPageShown && !isCustomPage
                val hasData = "true" == data
                view?.toggleViewCartButton(isShown, hasData)
            }
        }

        // Tracks the payment progress messages posted by the page and drives the payment loader
        @JavascriptInterface
        public fun sendData(data: String) {
            if (isPaymentLoaderShown) {
                // && binds tighter than ||, so the loader closes on a Notice or on "undefined"
                // right after an order_id message; only the latter marks the last page and resets
                // the pickup selection.
                if (data.contains("undefined") && lastState.contains("order_id") || data.contains("<b>Notice</b>")) {
                    if (data.contains("undefined") && lastState.contains("order_id")) {
                        isLastPageShown = true
                        PickupDeliveryFragment.resetSelection()
                    }
                    lastState = data
                    view?.updatePaymentLoader(false)
                    isPaymentLoaderShown = false
                } else {
                    lastState = data
                    var processTxt = ""
                    // The first matching key wins, so a message with both client_id and order_id
                    // shows the store-online text.
                    if (data.contains("client_id")) {
                        processTxt = "Checking if store is online..."
                    } else if (data.contains("payment_type")) {
                        processTxt = "Processing payment..."
                    } else if (data.contains("order_id")) {
                        processTxt = "Checking store for order..."
                    }
                    if (processTxt.isNotEmpty()) {
                        view?.updatePaymentLoaderText(processTxt)
                    }
                }
            }else {
                // The loader opens on a client_id message that carries neither ordertype nor
                // order_type.
                if (data.contains("client_id") && !data.contains("ordertype") && !data.contains("order_type")) {
                    view?.updatePaymentLoader(true)
                    isPaymentLoaderShown = true
                }
            }
        }
    }
}
