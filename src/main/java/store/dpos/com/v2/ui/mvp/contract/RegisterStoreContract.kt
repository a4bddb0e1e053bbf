/*
 * Pairs a view and presenter with one load call for store locations and one view method that shows
 * the resulting list.
 */
package store.dpos.com.v2.ui.mvp.contract

import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.ui.interfaces.HasDisposable
import store.dpos.com.v2.ui.interfaces.HasPresenter

interface RegisterStoreContract {

    interface View : BaseContract.View, HasPresenter {
        fun showStoreLocations(storelocations : List<StoreLocation>)
    }

    interface Presenter : BaseContract.Presenter, HasDisposable {
        fun loadStoreLocations()
    }
}
