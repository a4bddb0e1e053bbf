/*
 * Defines the contract between a web page screen and its presenter. The view loads URLs, runs
 * JavaScript, shows progress, title, cart total and a payment loader, and wires up a WebView using
 * a client, chrome client and JS interface that the presenter supplies. The presenter receives an
 * optional bundle once setup completes and reports which kind of page is showing.
 */
package store.dpos.com.v2.ui.mvp.contract

import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import store.dpos.com.v2.model.web.OOWebBundle
import store.dpos.com.v2.ui.interfaces.HasPresenter
import store.dpos.com.v2.ui.mvp.presenter.WebPresenter

interface WebContract {
    interface View: BaseContract.View, HasPresenter {
        fun updateProgressIndicator(progress: Int)
        fun updateTitleText(title: String)
        fun gotoPage(url: String)
        fun updateViewsIfCheckout(isCheckout: Boolean)
        fun clearCache()
        fun clearCacheLater()
        /**
         * The JS interface type is nested in WebPresenter, so page script calls land in the
         * presenter.
         */
        fun setupWebView(client: WebViewClient, chromeClient: WebChromeClient, jsInterface: WebPresenter.OOWebJsInterface)
        fun updateCartText(total: String)
        fun executeJS(js: String)
        fun updatePaymentLoaderText(text: String)
        fun updatePaymentLoader(isVisible: Boolean)
        fun toggleViewCartButton(showButton: Boolean, isCartShown: Boolean)
        fun startRefreshing()
    }

    interface Presenter: BaseContract.Presenter {
        /**
         * The bundle is nullable, so implementations must handle setup that arrives without one.
         */
        fun onSetupComplete(webBundle: OOWebBundle?)
        fun fireCommonJS(url: String?)
        val isLastPageShown: Boolean
        val isCustomPage: Boolean
    }
}
