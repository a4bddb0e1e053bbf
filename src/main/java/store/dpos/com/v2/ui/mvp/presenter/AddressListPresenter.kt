/*
 * Shows the customer's saved addresses. It uses the list cached in TempDataMgr when that list has
 * entries, and otherwise fetches it with the access token. loadAddresses overwrites the cache from
 * each reply. deleteAddress calls loadAddresses after a successful delete, so the list and the
 * cache reload together. Results reach the view only while it is attached.
 */
package store.dpos.com.v2.ui.mvp.presenter

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import store.dpos.com.R
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.extension.defaultSubscribeAndObserve
import store.dpos.com.v2.extension.defaultSubscribeAndObserveWithLoader
import store.dpos.com.v2.ui.mvp.contract.AddressListContract
import store.dpos.com.v2.util.TempDataMgr

class AddressListPresenter @Inject constructor(
        var view: AddressListContract.View?,
        var customerHttp: CustomerHttp) : AddressListContract.Presenter {

    override var disposables = CompositeDisposable()
    val TAG = "AddressListPrsntr"

    override fun attachView() {
        // A null and an empty cache both trigger a fetch, so a customer with no addresses is
        // fetched again on every attach.
        if (!TempDataMgr.addresses.isNullOrEmpty()) {
            OOApplication.logToCrashlytics(TAG, "Addresses found, showing")
            view?.showAddresses(TempDataMgr.addresses!!)
        } else {
            OOApplication.logToCrashlytics(TAG, "Addresses not found")
            loadAddresses()
        }
    }

    override fun loadAddresses() {
        OOApplication.logToCrashlytics(TAG, "Loading addresses from cloud")
        val subscriber = customerHttp.getAddresses(TempDataMgr.accessToken)
                .defaultSubscribeAndObserve()
                .doOnSubscribe {
                    view?.showSwipeLoader()
                }.doOnTerminate {
                    // Runs after both success and error, for the load started with the swipe
                    // loader.
                    view?.hideLoadingIndicator()
                }.subscribe({ result ->
                    val customer = result.customer
                    val addresses = customer?.addresses
                    // The cache is overwritten even when customer or addresses is null, so a reply
                    // without addresses sets it to null.
                    TempDataMgr.addresses = addresses?.toMutableList()
                    if (!addresses.isNullOrEmpty()) {
                        view?.showAddresses(addresses)
                    } else {
                        // true marks a successful but empty reply, while the error branch below
                        // passes false for a failed request.
                        view?.showErrorOnAddress(true)
                    }
                }, {
                    view?.showErrorOnAddress(false)
                })
        addDisposable(subscriber)
    }

    override fun deleteAddress(detailsId: Int) {
        OOApplication.logToCrashlytics(TAG, "Deleting address")
        val subscriber = customerHttp.deleteAddress(detailsId, TempDataMgr.accessToken)
                .defaultSubscribeAndObserveWithLoader(view, R.string.loading_addresses)
                .subscribe({
                    // A successful delete reloads the full list, which also replaces the cache.
                    // The deleted id is never removed locally.
                    loadAddresses()
                }, {
                    // The error path hides the loader itself, because no reload follows to do it.
                    view?.hideLoadingIndicator()
                    view?.showMessage("${it.message}")
                })
        addDisposable(subscriber)
    }

    override fun detachView() {
        // Releases the view, so later callbacks find a null view and do nothing.
        view = null
    }
}
