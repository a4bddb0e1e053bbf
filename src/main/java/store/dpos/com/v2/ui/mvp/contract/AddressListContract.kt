/*
 * Pairs the view and presenter for the customer's address list. The presenter loads addresses or
 * deletes one by id. The view shows the list, a swipe loader, or an error flagged by deleteAction.
 */
package store.dpos.com.v2.ui.mvp.contract

import store.dpos.com.v2.model.customer.CustomerAddress
import store.dpos.com.v2.ui.interfaces.HasDisposable
import store.dpos.com.v2.ui.interfaces.HasPresenter

interface AddressListContract {

    interface View : BaseContract.View, HasPresenter {
        fun showAddresses(addresses : List<CustomerAddress>)
        fun showSwipeLoader()
        fun showErrorOnAddress(deleteAction : Boolean)
    }

    interface Presenter : BaseContract.Presenter, HasDisposable {
        fun loadAddresses()
        fun deleteAddress(addressId : Int)
    }
}
