/*
 * Loads the store list for the registration screen in two passes: the locally stored rows are
 * shown first, then the account's list is downloaded, written over the stored rows and shown
 * again. attachView starts the load. The view is nullable, so replies that arrive after detachView
 * are dropped, and the download's subscription is kept in disposables.
 */
package store.dpos.com.v2.ui.mvp.presenter

import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.queryAllAsync
import com.vicpin.krealmextensions.saveAll
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.api.StoreLocationHttp
import store.dpos.com.v2.extension.defaultSubscribeAndObserve
import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.ui.mvp.contract.RegisterStoreContract

/**
 * Presenter for the store step of registration.
 */
class RegisterStorePresenter @Inject constructor(
        var view: RegisterStoreContract.View?,
        var storeLocationHttp: StoreLocationHttp) : RegisterStoreContract.Presenter {

    override var disposables = CompositeDisposable()
    val TAG = "RegisterStorePrsntr"

    override fun attachView() {
        loadStoreLocations()
    }

    /**
     * Shows the stored stores at once, then downloads the current list, stores it and shows it.
     */
    override fun loadStoreLocations() {
        OOApplication.logToCrashlytics(TAG, "Loading store locations")
        // The download starts inside this callback, so it always follows the local query, even
        // when that query found nothing.
        StoreLocation().queryAllAsync { result ->
            if (result.isNotEmpty()) {
                view?.showStoreLocations(result)
            }
            downloadStoreLocations()
        }
    }

    private fun downloadStoreLocations() {
        OOApplication.logToCrashlytics(TAG, "downloadStoreLocations")
        val subs = storeLocationHttp.getStoreLocations(OOApplication.accountId)
                .defaultSubscribeAndObserve()
                .subscribe({ response ->
                    val storeLocations = response.storeLocations
                    // An empty download keeps the stored list on screen.
                    if (storeLocations.isNotEmpty()) {
                        // Old rows are cleared before saving, so stores missing from the new list
                        // do not stay stored.
                        StoreLocation().deleteAll()
                        storeLocations.saveAll()
                        OOApplication.logToCrashlytics(TAG, "Store locations has been saved")
                        view?.showStoreLocations(storeLocations)
                    }
                }, {
                    // A failed download only logs, and whatever the local query showed stays on
                    // screen.
                    OOApplication.logToCrashlytics(TAG, "An error occured: ${it.message}")
                })
        addDisposable(subs)
    }

    override fun detachView() {
        view = null
    }
}
