/*
 * Pairs the view and presenter for the pickup or delivery screen. The presenter has three load
 * calls, for store info, the last order and loyalty. Each has a view method that receives a
 * non-null value of its type.
 */
package store.dpos.com.v2.ui.mvp.contract

import store.dpos.com.v2.api.response.StoreInfoResponse
import store.dpos.com.v2.model.Order
import store.dpos.com.v2.model.loyalty.Loyalty
import store.dpos.com.v2.ui.interfaces.HasDisposable
import store.dpos.com.v2.ui.interfaces.HasPresenter

interface PickupDeliveryContract {

    interface View : BaseContract.View, HasPresenter {
        fun updateViews(storeInfoResponse : StoreInfoResponse)
        fun showOrder(order : Order)
        fun showLoyalty(loyalty : Loyalty)
    }

    interface Presenter : BaseContract.Presenter, HasDisposable {
        fun loadStoreInfo()
        fun loadLastOrder()
        fun loadLoyalty()
    }
}
