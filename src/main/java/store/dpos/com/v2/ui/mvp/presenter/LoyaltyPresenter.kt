/*
 * Presenter for the loyalty screen. It shows the loyalty held in TempDataMgr when present.
 * Otherwise it fetches the loyalty for the current access token and CurrentLocationMgr.clientId,
 * caches it and shows it. Once detachView clears the view, a late result still lands in the cache
 * but is not displayed.
 */
package store.dpos.com.v2.ui.mvp.presenter

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import store.dpos.com.R
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.extension.defaultSubscribeAndObserveWithLoader
import store.dpos.com.v2.ui.mvp.contract.LoyaltyContract
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

class LoyaltyPresenter
@Inject constructor(var view: LoyaltyContract.View?,
                    var customerHttp: CustomerHttp) : LoyaltyContract.Presenter {

    override var disposables: CompositeDisposable = CompositeDisposable()
    override fun attachView() {
        val loyalty = TempDataMgr.loyalty
        if (loyalty != null) {
            OOApplication.logToCrashlytics(TAG, "Loyalty found, showing")
            view?.showLoyalty(loyalty)
        } else {
            loadLoyalty()
        }
    }

    override fun loadLoyalty() {
        OOApplication.logToCrashlytics(TAG, "Loading loyalty from cloud")
        val obs = customerHttp.getLoyalty(TempDataMgr.accessToken, CurrentLocationMgr.clientId)
                .defaultSubscribeAndObserveWithLoader(view, R.string.loading_loyalty)
        // The response is destructured, so only its first component is used as the loyalty. A
        // failure shows the loyalty error state and leaves the cache unchanged.
        addDisposable(obs.subscribe({ (loyalty) ->
            TempDataMgr.loyalty = loyalty
            view?.showLoyalty(loyalty)
        }, {
            view?.showErrorOnLoyalty()
        }))
    }

    override fun detachView() {
        view = null
    }

    // Although this is declared last, the initializer runs during construction, so it is set
    // before any method logs with it.
    val TAG = "LoyaltyPrsntr"
}
