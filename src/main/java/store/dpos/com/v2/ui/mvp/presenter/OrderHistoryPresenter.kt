/*
 * Shows the customer's order history, using the list cached in TempDataMgr.orders and fetching
 * from the server only when that cache is null or empty. Fetched orders are converted, cached and
 * passed to the view. Subscriptions go into the shared disposables, and view calls are null-safe,
 * so results arriving after detachView are dropped.
 */
package store.dpos.com.v2.ui.mvp.presenter

import io.reactivex.disposables.CompositeDisposable
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.extension.defaultSubscribeAndObserve
import store.dpos.com.v2.extension.toOrderList
import store.dpos.com.v2.ui.mvp.contract.OrderHistoryContract
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

class OrderHistoryPresenter(var view: OrderHistoryContract.View?, var customerHttp: CustomerHttp) : OrderHistoryContract.Presenter {
    override var disposables: CompositeDisposable = CompositeDisposable()
    val TAG = "OrderHistoryPrsntr"

    override fun attachView() {
        // An empty cached list also counts as missing, so a customer with no orders triggers a
        // request on every attach.
        if (TempDataMgr.orders.isNullOrEmpty()) {
            loadOrders()
        } else {
            // The non-null assertion holds because this branch is reached only when isNullOrEmpty
            // was false.
            view?.showOrders(TempDataMgr.orders!!)
            OOApplication.logToCrashlytics(TAG, "Orders found")
        }
    }

    override fun loadOrders() {
        OOApplication.logToCrashlytics(TAG, "Loading orders from cloud")

        val subs = customerHttp.getOrderHistory(TempDataMgr.accessToken, CurrentLocationMgr.clientId)
                .defaultSubscribeAndObserve()
                .doOnSubscribe {
                    view?.showSwipeLoader()
                }
                .doOnTerminate {
                    view?.hideSwipeLoader()
                }
                .subscribe({
                    val orders = it.toOrderList()
                    // Replacing the shared cache lets later attaches here, and loadLastOrder in
                    // PickupDeliveryPresenter, skip the request.
                    TempDataMgr.orders = orders
                    view?.showOrders(orders)
                }, {
                    // On failure the cache is left as it was.
                    view?.showErrorOnOrders()
                })
        addDisposable(subs)
    }

    override fun detachView() {
        view = null
    }
}
