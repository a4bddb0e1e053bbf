/*
 * Presenter for the saved credit card screen. It keeps the card list in TempDataMgr as a shared
 * cache, fetches the list through PaymentMethodHttp when the cache is empty, and updates the view
 * with loaders, messages and the list. createBraintreeToken fetches a client token and passes it
 * to the view's card scanner. addCreditCard and deleteCreditCard reload the list after any server
 * reply. Each subscription is added to disposables. After detachView, callbacks still write the
 * cache but no longer reach the view.
 */
package store.dpos.com.v2.ui.mvp.presenter

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import store.dpos.com.R
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.api.PaymentMethodHttp
import store.dpos.com.v2.extension.defaultSubscribeAndObserve
import store.dpos.com.v2.extension.defaultSubscribeAndObserveWithLoader
import store.dpos.com.v2.ui.mvp.contract.CreditCardListContract
import store.dpos.com.v2.util.TempDataMgr

class CreditCardListPresenter
@Inject constructor(var view: CreditCardListContract.View?,
                    var paymentMethodHttp: PaymentMethodHttp) : CreditCardListContract.Presenter {

    override var disposables: CompositeDisposable = CompositeDisposable()
    val TAG = "CCListPrsntr"

    override fun attachView() {
        // An empty cached list counts as missing, so a user with no saved cards causes a network
        // load on every attach.
        if (TempDataMgr.creditCards.isNullOrEmpty()) {
            loadCreditCardListFromCloud()
        } else {
            view?.showCreditCards(TempDataMgr.creditCards!!)
            OOApplication.logToCrashlytics(TAG, "CC found, showing")
        }
    }

    override fun detachView() {
        view = null
    }

    override fun loadCreditCardListFromCloud() {
        OOApplication.logToCrashlytics(TAG, "Loading CCs from cloud")
        // The swipe loader appears when the request is subscribed and is hidden when it ends,
        // whether it succeeds or fails.
        val obs = paymentMethodHttp.getCreditCardList(TempDataMgr.accessToken)
                .defaultSubscribeAndObserve()
                .doOnSubscribe { view?.showSwipeLoader() }
                .doOnTerminate { view?.hideLoadingIndicator() }
        // The cache is overwritten with whatever the server returned, including an empty list. On
        // failure the cache keeps its old value and the view is given an empty list.
        addDisposable(obs.subscribe({ list ->

            TempDataMgr.creditCards = list
            // An empty result is replaced by emptyList(), while a null result is passed unchanged
            // to showCreditCards.
            val newList = if (list != null && list.isEmpty()) emptyList() else list
            view?.showCreditCards(newList)
        }, {
            view?.showCreditCards(emptyList())
        }))
    }

    override fun createBraintreeToken() {
        OOApplication.logToCrashlytics(TAG, "Creating braintree token")
        val obs = paymentMethodHttp.getClientToken(TempDataMgr.accessToken)
                .defaultSubscribeAndObserveWithLoader(view, R.string.generating_token)
        addDisposable(obs.subscribe({
            // A missing "clientToken" key becomes an empty string, so a missing token and an empty
            // token both end in the generic error message.
            val clientToken = it["clientToken"] ?: ""
            if (clientToken.isNotEmpty()) {
                view?.showCreditCardScannerWithToken(clientToken)
            } else {
                view?.showMessage(R.string.something_went_wrong)
            }
        }, {
            view?.showMessage(R.string.something_went_wrong)
        }))
    }

    override fun addCreditCard(nonce: String) {
        OOApplication.logToCrashlytics(TAG, "Adding CC")
        val obs = paymentMethodHttp.addCreditCard(TempDataMgr.accessToken, nonce)
                .defaultSubscribeAndObserveWithLoader(view, R.string.adding_credit_card)
        // A response_code of 0 shows the fixed success text, and any other code shows the server's
        // message. The list is reloaded in both cases so the view matches the server.
        addDisposable(obs.subscribe({ response ->
            view?.showMessage(if (response.response_code == 0) "Credit card has been added" else response.message)
            loadCreditCardListFromCloud()
        }, {
            view?.showMessage("" + it.message)
        }))
    }

    override fun deleteCreditCard(cardToken: String) {
        OOApplication.logToCrashlytics(TAG, "Deleting CC")
        val obs = paymentMethodHttp.removeCreditCard(cardToken)
                .defaultSubscribeAndObserveWithLoader(view, R.string.deleting_cc)
        // Same pattern as adding: code 0 shows the fixed text, otherwise the server's message is
        // shown, and the list is refreshed either way.
        addDisposable(obs.subscribe({ response ->
            view?.showMessage(if (response.response_code == 0) "Credit card has been deleted" else response.message)
            loadCreditCardListFromCloud()
        }, {
            view?.showMessage("" + it.message)
        }))
    }

}
