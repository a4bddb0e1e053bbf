/*
 * Pairs the view and presenter for one customer address. The presenter loads street names, checks
 * a street against a suburb, and adds or updates addresses. The view shows streets and ends saving
 * with a refreshNeeded flag.
 */
package store.dpos.com.v2.ui.mvp.contract

import store.dpos.com.v2.model.StoreStreet
import store.dpos.com.v2.model.customer.CustomerAddress
import store.dpos.com.v2.ui.interfaces.HasDisposable
import store.dpos.com.v2.ui.interfaces.HasPresenter

interface AddressDetailsContract {

    interface View : BaseContract.View, HasPresenter {
        fun showStreets(streetNames : List<StoreStreet>)
        fun finishSaving(refreshNeeded : Boolean)
    }

    interface Presenter : BaseContract.Presenter, HasDisposable {
        fun loadStreets()
        fun checkStreet(address : String, suburb : String)
        fun addAddress(address : CustomerAddress)
        fun updateAddress(address : CustomerAddress)
    }
}
