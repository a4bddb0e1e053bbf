/*
 * Hosts a WebView for the ordering pages and keeps a native scaffold (toolbar, cart button,
 * progress and payment loader) around it, with the logic delegated to an injected WebContract
 * presenter. newInstance packs a Type and optional extra data into the arguments, and onCreate
 * reads them back. setupWebView configures the WebView, registers the "Droid" JavaScript
 * interface, then hands that bundle to the presenter. While resumed, a self-rescheduling runnable
 * injects scripts every 500 ms that report page values back through Droid.setData. isCartShown is
 * shared state: toggleViewCartButton writes it, and updateCart and onBackPressed read it.
 */
package store.dpos.com.v2.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.annotation.UiThread
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import store.dpos.com.R
import store.dpos.com.v2.model.web.OOWebBundle
import store.dpos.com.v2.model.web.WebConstants
import store.dpos.com.v2.ui.mvp.contract.BaseContract
import store.dpos.com.v2.ui.mvp.contract.WebContract
import store.dpos.com.v2.ui.mvp.presenter.WebPresenter
import store.dpos.com.v2.util.CurrentLocationMgr

/**
 * Handles the embedded web view.
 */
class WebFragment : BaseFragment(), WebContract.View {
    /**
     * Injected in onAttach, before any lifecycle or view method uses it; every view callback here
     * relies on it.
     */
    @Inject override lateinit var presenter: WebContract.Presenter

    /**
     * Null when the fragment was built without arguments; passed unchanged to
     * presenter.onSetupComplete.
     */
    var webBundle : OOWebBundle? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    var refreshHandler = Handler()
    /**
     * Reschedules itself every 500 ms until removeCallbacks runs in onPause or onDestroyView. Each
     * extra post without a removal adds another chain, and one removeCallbacks clears them all.
     */
    internal var mRunnable: Runnable = object : Runnable {
        override fun run() {
            refresh()
            refreshHandler?.postDelayed(this, 500)
        }
    }

    /**
     * First %s is an element id, second a property, third a key. ("cartTotal", "innerText",
     * "CART") gives Droid.setData(document.getElementById('cartTotal').innerText, 'CART').
     */
    private val jsFormat = "Droid.setData(document.getElementById('%s').%s, '%s')"

    /**
     * Set only by toggleViewCartButton when showButton is true; onBackPressed reads it to close
     * the cart before navigating.
     */
    var isCartShown = false

    enum class Type(var value : Int) {
        NORMAL(0),
        CUSTOM_PAGE(1),
        LOYALTY(2),
        REORDER(3),
        LOYALTY_REORDER(4)
    }

    companion object {
        val BDL_WEB_BUNDLE = "BDL_WEB_BUNDLE"

        /**
         * Lives in the companion object, so it is shared by every WebFragment instance.
         */
        var clearWebCache = false

        fun newInstance(type: Type, extraData: String?): WebFragment {
            val fragment = WebFragment()

            val bdl = Bundle()
            bdl.putParcelable(BDL_WEB_BUNDLE, OOWebBundle(type, extraData))
            fragment.arguments = bdl

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This gives us our data from the bundle.
        webBundle = arguments?.getParcelable(BDL_WEB_BUNDLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands this fragment's toolbar to the activity.
        mainActivity?.setupFragmentToolbar(view.findViewById(R.id.webViewToolbar))
    }

    /**
     * Injects before super.onAttach so the presenter exists before the rest of the lifecycle runs.
     */
    override fun onAttach(context: Context?) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    // The poll and the WebView end with the view: on the back stack the fragment stays attached.
    override fun onDestroyView() {
        super.onDestroyView()
        refreshHandler.removeCallbacks(mRunnable)
        // The view is still reachable here. After destroy the WebView must not be used again, so
        // polling is removed first.
        if (view?.findViewById<WebView?>(R.id.webView) != null) {
            view!!.findViewById<WebView>(R.id.webView).destroy()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause, so each resume starts a single polling chain.
        startRefreshing()
    }

    override fun onPause() {
        super.onPause()
        refreshHandler.removeCallbacks(mRunnable)
    }

    /**
     * Always posts rather than running inline, even on the main thread. The block therefore runs
     * on a later loop pass and can be called from any thread.
     */
    private fun runInMainLooper(run : () -> Unit) {
        android.os.Handler(Looper.getMainLooper()).post{ run() }
    }

    /**
     * Toggles the page's 'active' class rather than setting it. Native and page cart state stay in
     * step only while calls alternate between showing and hiding.
     */
    fun updateCart(showCart : Boolean) {
        toggleViewCartButton(true, showCart)
        executeJS("$('#wrap').toggleClass('active')")
    }

    /** @return [Boolean] True if activity should be exited. */
    fun onBackPressed() = if (!presenter.isCustomPage) {
        if(!presenter.isLastPageShown) {
            if(isCartShown) {
                updateCart(false)
                false
            } else if (requireView().findViewById<WebView>(R.id.webView).canGoBack()) {
                requireView().findViewById<WebView>(R.id.webView).goBack()
                false
            } else {
                true
            }
        } else {
            true
        }
    } else {
        true
    }

    /**
     * A max of 100 matches the completion check in updateProgressIndicator. The close icon hides
     * the cart, and the menu icon steps back in WebView history when possible.
     */
    override fun init() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).max = 100
        presenter.attachView()

        requireView().findViewById<ImageView>(R.id.imgClose).setOnClickListener{updateCart(false)}

        requireView().findViewById<ImageView>(R.id.imgMenu).setOnClickListener {
            if(requireView().findViewById<WebView?>(R.id.webView)?.canGoBack() == true) {
                requireView().findViewById<WebView>(R.id.webView).goBack()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView(
        client: WebViewClient,
        chromeClient: WebChromeClient,
        jsInterface: WebPresenter.OOWebJsInterface
    ) {
        // Appends the marker with no separator, so it joins directly onto the end of the existing
        // agent string.
        requireView().findViewById<WebView>(R.id.webView).settings.userAgentString +=
            "DPOSMOBILE"
        requireView().findViewById<WebView>(R.id.webView).webViewClient = client
        requireView().findViewById<WebView>(R.id.webView).webChromeClient = chromeClient
        // "Droid" is the global name that the scripts injected by refresh call setData on.
        requireView().findViewById<WebView>(R.id.webView).addJavascriptInterface(jsInterface, "Droid")
        // Hardware layers on API 19 and up, software layers below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            requireView().findViewById<WebView>(R.id.webView).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            requireView().findViewById<WebView>(R.id.webView).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        with(requireView().findViewById<WebView>(R.id.webView).settings) {
            javaScriptEnabled = true
            allowContentAccess = true
            domStorageEnabled = true
        }

        // On v19 or above, debuggable builds can be debugged using chrome.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is on only when the app's FLAG_DEBUGGABLE bit is set.
            WebView.setWebContentsDebuggingEnabled((requireView().context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }

        // Runs last, so the presenter receives the bundle only after clients, interface and
        // settings are in place.
        presenter.onSetupComplete(webBundle)
    }

    override fun gotoPage(url: String) =
            requireView().findViewById<WebView>(R.id.webView).loadUrl(url)

    /**
     * In checkout mode the cart button becomes "place order", guarded by a confirmation dialog.
     * Otherwise it opens the cart, and the total is shown again.
     */
    override fun updateViewsIfCheckout(isCheckout : Boolean) {
        if(isCheckout) {
            requireView().findViewById<ImageView>(R.id.imgMenu).apply { visibility = View.VISIBLE }
            requireView().findViewById<AppCompatButton>(R.id.btnViewCart)
                    .setOnClickListener{
                        // activity!! throws if the fragment is detached when the button is tapped.
                        val alertDialog = AlertDialog.Builder(activity!!)
                                .setCancelable(false)
                                .setTitle(R.string.confirm_action)
                                .setMessage(R.string.continue_place_order)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.yes
                                ) { _, _ -> executeJS("$('#pay').click();") }
                                .create()

                        alertDialog.show()
                    }

            requireView().findViewById<AppCompatButton>(R.id.btnViewCart)
                    .setText(R.string.place_order)
            requireView().findViewById<TextView>(R.id.txtCartTotal).setVisibility(View.GONE)
        } else {
            requireView().findViewById<ImageView>(R.id.imgMenu).apply { visibility = View.GONE }
            requireView().findViewById<AppCompatButton>(R.id.btnViewCart)
                    .setOnClickListener { updateCart(true) }
            requireView().findViewById<AppCompatButton>(R.id.btnViewCart)
                    .setText(R.string.view_cart)
            requireView().findViewById<TextView>(R.id.txtCartTotal).apply { visibility = View.VISIBLE }
        }
    }

    /**
     * The result callback is null, so values come back only through Droid.setData. Below API 19
     * the script is posted to the WebView's queue and run as a javascript: URL.
     */
    override fun executeJS(js: String) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    requireView().findViewById<WebView>(R.id.webView).evaluateJavascript(js, null)
                else
                    requireView().findViewById<WebView>(R.id.webView)
                        .post{
                            requireView().findViewById<WebView>(R.id.webView)
                                    .loadUrl(String.format("javascript: %s", js))
                        }
    }

    /**
     * Posted to the main looper so the presenter may call it from any thread. The loader and
     * checkoutView are always set to opposite visibilities.
     */
    override fun updatePaymentLoader(isVisible: Boolean) = runInMainLooper{
        requireView().findViewById<RelativeLayout>(R.id.paymentLoader)
            .setVisibility(if (isVisible) View.VISIBLE else View.GONE)
        requireView().findViewById<RelativeLayout>(R.id.checkoutView)
            .setVisibility(if (isVisible) View.GONE else View.VISIBLE)
    }

    override fun updatePaymentLoaderText(text: String) = runInMainLooper {
        requireView().findViewById<TextView>(R.id.txtLoadingState).setText(text)
    }

    /**
     * clearCache(true) also removes disk-cached files; only session cookies are removed, not
     * persistent ones.
     */
    override fun clearCache() {
        requireView().findViewById<WebView>(R.id.webView).clearCache(true)
        CookieManager.getInstance().removeSessionCookie()
    }

    /**
     * Only raises the shared flag; nothing is cleared at this point.
     */
    override fun clearCacheLater() = run { clearWebCache = true }

    /**
     * Empty totals are ignored, so the previous text stays.
     */
    override fun updateCartText(total: String) {
        if(total.isNotEmpty())
            requireView().findViewById<TextView>(R.id.txtCartTotal).setText(total)
    }

    override fun updateTitleText(title: String) {
        if(title.isNotEmpty())
            requireView().findViewById<TextView>(R.id.txtStoreName).setText(title)
    }

    /**
     * With showButton false only checkoutView is hidden, and isCartShown keeps its old value.
     * Showing the cart also disables the drawer, and hiding it re-enables the drawer.
     */
    override fun toggleViewCartButton(showButton: Boolean, isCartShown: Boolean) =
        if (showButton) {
            this.isCartShown = isCartShown

            if(isCartShown) {
                // We hide everything on the scaffold, bring up the close button, and disable any drawer functions.
                mainActivity?.updateDrawer(false)
                requireView().findViewById<ImageView>(R.id.imgClose).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.checkoutView).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.txtStoreName).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.txtYourCart).visibility = View.VISIBLE
            } else {
                mainActivity?.updateDrawer(true)
                requireView().findViewById<TextView>(R.id.txtStoreName).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtYourCart).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.imgClose).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.checkoutView).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.checkoutView).visibility = View.GONE
        }

    override fun startRefreshing() {
        // The first refresh runs 500 ms after the call, not immediately.
        refreshHandler.postDelayed(mRunnable, 500)
    }

    override fun updateProgressIndicator(progress: Int) {
        requireView().findViewById<ProgressBar>(R.id.progressBar).apply {
            this.progress = progress

            // Reaching exactly 100 hides the bar, and nothing in this class shows it again.
            if(progress == 100)
                visibility = View.GONE
        }
    }

    override fun updateTheme() {
        CurrentLocationMgr.apply {
            setMainBackground(activity, requireView().findViewById<ImageView>(R.id.imgBackground))
            setLogoImage(activity, requireView().findViewById<ImageView>(R.id.imgLogo))

            setTextViewTheme(requireView().findViewById<TextView>(R.id.txtLoadingState))
            setCartTextViewColorTheme(requireView().findViewById<TextView>(R.id.txtCartTotal))
            setViewButtonTheme(requireView().findViewById<RelativeLayout>(R.id.checkoutView))
            setButtonTextColorTheme(requireView().findViewById<AppCompatButton>(R.id.btnViewCart))

            setTextViewTheme(requireView().findViewById<TextView>(R.id.txtYourCart))
            setTextViewTheme(requireView().findViewById<TextView>(R.id.txtStoreName))
            setImageViewTheme(requireView().findViewById<ImageView>(R.id.imgMenu))
            setImageViewTheme(requireView().findViewById<ImageView>(R.id.imgClose))
        }
    }

    @UiThread
    fun refresh() = runInMainLooper{
        executeJS(WebConstants.removeButtonJS())

        executeJS(String.format(jsFormat, "cartTotal", "innerText",
                "CART"))

        executeJS(String.format(jsFormat, "estTime", "value",
                "EST"))

        executeJS(String.format(jsFormat, "storeName", "value",
                "STORE"))

        executeJS(WebConstants.ajaxSendJS())

        executeJS(WebConstants.payJS())

        val wrapCheck = "$('#wrap').hasClass('active')"
        // Reports whether #wrap currently has the 'active' class, that is, the page's view of the
        // cart overlay.
        executeJS("Droid.setData(" + wrapCheck + ",'WRAP')")
    }

    /**
     * Both getters expose presenter flags for callers outside the fragment, such as the hosting
     * activity.
     */
    fun isCustomPage() = presenter.isCustomPage

    fun isLastPageShown() = presenter.isLastPageShown
}
