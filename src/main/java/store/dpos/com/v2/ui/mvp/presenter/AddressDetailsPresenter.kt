/*
 * Loads the street list and saves customer addresses for the address details screen. Streets come
 * from an in-memory list in TempDataMgr. On first load they come from a Realm query followed by a
 * cloud download, which is written back to Realm and to that list. Adding an address, updating one
 * and checking a street all go through processAddressObservable, which shows a saving loader and
 * reports success through finishSaving(true). Every view call goes through the nullable view, so
 * results that arrive after detachView reach nothing.
 */
package store.dpos.com.v2.ui.mvp.presenter

import com.vicpin.krealmextensions.RealmConfigStore
import com.vicpin.krealmextensions.hasPrimaryKey
import com.vicpin.krealmextensions.initPk
import com.vicpin.krealmextensions.isAutoIncrementPK
import com.vicpin.krealmextensions.queryAllAsync
import com.vicpin.krealmextensions.realm
import com.vicpin.krealmextensions.transaction

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

import javax.inject.Inject

import store.dpos.com.R
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.api.StreetHttp
import store.dpos.com.v2.api.response.AddressResponse
import store.dpos.com.v2.extension.defaultSubscribeAndObserve
import store.dpos.com.v2.extension.defaultSubscribeAndObserveWithLoader
import store.dpos.com.v2.model.StoreStreet
import store.dpos.com.v2.model.customer.CustomerAddress
import store.dpos.com.v2.ui.mvp.contract.AddressDetailsContract
import store.dpos.com.v2.util.TempDataMgr

class AddressDetailsPresenter @Inject constructor(
        var view: AddressDetailsContract.View?,
        val customerHttp: CustomerHttp,
        var streetHttp: StreetHttp) : AddressDetailsContract.Presenter {

    override var disposables = CompositeDisposable()
    val TAG = "AddressDetailsPrsntr"

    /**
     * Attaching starts the street load at once, so the view needs no further call to get streets.
     */
    override fun attachView() {
        loadStreets()
    }

    override fun loadStreets() {
        OOApplication.logToCrashlytics(TAG, "Loading streets")
        // Only a null list counts as a first load. An empty but non-null list skips both the Realm
        // query and the download, and is shown as it is.
        val isFirstLoad = TempDataMgr.streets == null
        if (isFirstLoad) {
            OOApplication.logToCrashlytics(TAG, "First load, querying realm")
            // The query callback stores its result before anything else, so the cached list
            // becomes non-null even when Realm has no rows.
            StoreStreet().queryAllAsync { streets ->
                TempDataMgr.streets = streets
                val hasData = !TempDataMgr.streets.isNullOrEmpty()

                // Local rows are shown before the download starts, so the screen is usable while
                // the cloud copy refreshes.
                if (hasData) {
                    OOApplication.logToCrashlytics(TAG, "Data found, showing...")
                    view?.showStreets(TempDataMgr.streets!!)
                }

                // A download always follows a first load. hasData decides whether it shows a
                // loader and whether a failure reports finishSaving(false).
                downloadStreetsFromCloud(hasData)
            }
        } else {
            // On this path no download is made, so a list cached earlier is not refreshed from the
            // cloud here.
            view?.showStreets(TempDataMgr.streets!!)
        }
    }

    private fun downloadStreetsFromCloud(hasData: Boolean) {
        OOApplication.logToCrashlytics(TAG, "Downloading streets, hasData: $hasData")
        val subscriber = streetHttp.getStreetsForAccount(OOApplication.accountId)
                .defaultSubscribeAndObserve()
                .doOnSubscribe {
                    if (!hasData) {
                        view?.showLoadingIndicator(R.string.loading_streets)
                    }
                }.doOnTerminate {
                    // doOnTerminate runs after both success and error, so the loader is hidden
                    // whichever callback follows.
                    view?.hideLoadingIndicator()
                }.subscribe({
                    val streets = it.streets
                    // An empty download skips the Realm write but still replaces the cache and the
                    // shown list with the empty result below.
                    if (streets.count() > 0) {
                        // Uses the Realm configuration registered for StoreStreet if one exists,
                        // otherwise the default instance.
                        val realm = RealmConfigStore.fetchConfiguration(StoreStreet::class.java)?.realm()
                                ?: Realm.getDefaultInstance()

                        // Update streets that have a primary key, insert the rest
                        realm.transaction { transactionRealm ->
                            if (streets.first().isAutoIncrementPK()) {
                                streets.initPk(transactionRealm)
                            }
                            streets.forEach { street ->
                                if (street.hasPrimaryKey(transactionRealm)) {
                                    transactionRealm.copyToRealmOrUpdate(street)
                                } else {
                                    transactionRealm.copyToRealm(street)
                                }
                            }
                        }
                    }
                    OOApplication.logToCrashlytics(TAG, "Streets has been saved")
                    TempDataMgr.streets = streets
                    view?.showStreets(streets)
                }, {
                    view?.showMessage(it.message + "")
                    OOApplication.logToCrashlytics(TAG, "Street loading error: ${it.message}")
                    // If local streets are already shown, a failed refresh only shows the message.
                    // With none shown, finishSaving(false) is also reported.
                    if (!hasData) {
                        view?.finishSaving(false)
                    }
                })
        addDisposable(subscriber)
    }

    /**
     * The reply takes the same path as a save, so a zero response_code here also calls
     * finishSaving(true).
     */
    override fun checkStreet(streetName: String, suburb: String) {
        OOApplication.logToCrashlytics(TAG, "Checking street")
        val loader = customerHttp.checkStreet(OOApplication.accountId, streetName, suburb)
        processAddressObservable(loader)
    }

    /**
     * Sends every address field plus coordinates. Unlike updateAddress, it passes no details_id to
     * name an existing address.
     */
    override fun addAddress(address: CustomerAddress) {
        OOApplication.logToCrashlytics(TAG, "Adding address")
        val loader = customerHttp.addAddress(TempDataMgr.accessToken,
                address.customer_street_name,
                address.customer_unit_number,
                address.customer_building_name,
                address.customer_postcode,
                address.customer_state,
                address.customer_street_number,
                address.customer_suburb,
                address.lat, address.lng, OOApplication.accountId)
        processAddressObservable(loader)
    }

    override fun updateAddress(address: CustomerAddress) {
        OOApplication.logToCrashlytics(TAG, "Updating address")
        val loader = customerHttp.updateAddress(address.details_id, TempDataMgr.accessToken,
                address.customer_street_name,
                address.customer_unit_number,
                address.customer_building_name,
                address.customer_postcode,
                address.customer_state,
                address.customer_street_number,
                address.customer_suburb,
                address.lat, address.lng, OOApplication.accountId)
        processAddressObservable(loader)
    }

    private fun processAddressObservable(observable: Observable<AddressResponse>) {
        OOApplication.logToCrashlytics(TAG, "Processing observable")
        val subscriber = observable.defaultSubscribeAndObserveWithLoader(view, R.string.saving_address)
                .subscribe({
                    // A response_code of 0 is the only success. Any other code shows the server's
                    // message and finishSaving is not called.
                    if (it.response_code == 0) {
                        OOApplication.logToCrashlytics(TAG, "Address Saved!")
                        view?.finishSaving(true)
                    } else {
                        OOApplication.logToCrashlytics(TAG, "Error: ${it.message}")
                        view?.showMessage(it.message)
                    }
                }, {
                    OOApplication.logToCrashlytics(TAG, "${it.message}")
                    view?.showMessage(it.message + "")
                })

        addDisposable(subscriber)
    }

    override fun detachView() {
        // Only the view is released here and disposables are left untouched. Later callbacks then
        // find a null view and do nothing.
        view = null
    }
}
