/*
 * Pairs the view and presenter for order history. The presenter has one load call; the view shows
 * orders or an error, and shows and hides the swipe loader.
 */
package store.dpos.com.v2.ui.mvp.contract

import store.dpos.com.v2.model.Order
import store.dpos.com.v2.ui.interfaces.HasDisposable
import store.dpos.com.v2.ui.interfaces.HasPresenter

interface OrderHistoryContract {

    interface View : BaseContract.View, HasPresenter {
        fun showSwipeLoader()

        fun showOrders(orders : List<Order>)

        fun showErrorOnOrders()
        fun hideSwipeLoader()
    }

    interface Presenter : BaseContract.Presenter, HasDisposable {

        fun loadOrders()
    }
}
