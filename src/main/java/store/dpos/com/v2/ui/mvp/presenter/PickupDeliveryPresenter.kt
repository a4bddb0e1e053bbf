/*
 * Drives the pickup/delivery screen. attachView loads store info, while loadLastOrder and
 * loadLoyalty run only when called from outside. Each request is scoped by
 * CurrentLocationMgr.clientId, shows a loader through the view with the same loading string, and
 * adds its subscription to disposables. The last order shares TempDataMgr.orders with the order
 * history screen, so a list fetched by either screen spares the other a request. detachView clears
 * the view, and null-safe calls then drop late results.
 */
package store.dpos.com.v2.ui.mvp.presenter

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import store.dpos.com.R
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.api.StoreLocationHttp
import store.dpos.com.v2.extension.defaultSubscribeAndObserveWithLoader
import store.dpos.com.v2.extension.toOrderList
import store.dpos.com.v2.ui.mvp.contract.PickupDeliveryContract
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

class PickupDeliveryPresenter @Inject constructor(var view: PickupDeliveryContract.View?, var customerHttp: CustomerHttp, var storeLocationHttp: StoreLocationHttp) : PickupDeliveryContract.Presenter {
    override var disposables: CompositeDisposable = CompositeDisposable()
    val TAG = "PickupDeliveryPrsntr"

    override fun attachView() {
        loadStoreInfo()
    }

    override fun loadStoreInfo() {
        OOApplication.logToCrashlytics(TAG, "Loading store info")

        val subs = storeLocationHttp.getPickupDeliveryInfo(CurrentLocationMgr.clientId)
                .defaultSubscribeAndObserveWithLoader(view, R.string.loading_store_info)
                .subscribe({
                    // A response without a store is ignored, and no message is shown.
                    if (it.store != null) {
                        view?.updateViews(it)
                    }

                }, {
                    view?.showMessage(R.string.something_went_wrong)
                })
        addDisposable(subs)
    }

    override fun loadLastOrder() {
        OOApplication.logToCrashlytics(TAG, "Loading last order")

        // Fetches only when no cached list exists. Otherwise the cached first entry is shown at
        // once.
        if (TempDataMgr.orders.isNullOrEmpty()) {
            val subs = customerHttp.getOrderHistory(TempDataMgr.accessToken, CurrentLocationMgr.clientId)
                    .defaultSubscribeAndObserveWithLoader(view, R.string.loading_store_info)
                    .subscribe({
                        val list = it.toOrderList()
                        // An empty result caches nothing and shows nothing, so the next call
                        // requests again.
                        if (list.isNotEmpty()) {
                            TempDataMgr.orders = list
                            // The first element of the converted list is what the view receives as
                            // the order.
                            view?.showOrder(list.get(0))
                        }
                    }, {

                    })
            addDisposable(subs)
        } else {
            // The non-null assertion and index zero hold because the cache was found to be neither
            // null nor empty.
            view?.showOrder(TempDataMgr.orders!![0])
        }
    }

    override fun loadLoyalty() {
        OOApplication.logToCrashlytics(TAG, "Loading loyalty")

        val subs = customerHttp.getLoyalty(TempDataMgr.accessToken, CurrentLocationMgr.clientId)
                .defaultSubscribeAndObserveWithLoader(view, R.string.loading_store_info)
                .subscribe({
                    view?.showLoyalty(it.loyalty)

                }, {

                })
        addDisposable(subs)
    }

    override fun detachView() {
        view = null
    }
}
