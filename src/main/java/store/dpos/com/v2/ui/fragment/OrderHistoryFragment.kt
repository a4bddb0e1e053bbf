/*
 * Shows the user's past orders in a pull-to-refresh list and opens an order's details when it is
 * tapped. onViewCreated injects the presenter, and init attaches it and makes a swipe call
 * loadOrders. The presenter then reports back through showOrders, showErrorOnOrders and the two
 * loader methods.
 */
package store.dpos.com.v2.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_order_history.*

import store.dpos.com.R
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.model.Order
import store.dpos.com.v2.ui.adapter.OrderAdapter
import store.dpos.com.v2.ui.mvp.contract.BaseContract
import store.dpos.com.v2.ui.mvp.contract.OrderHistoryContract

class OrderHistoryFragment : BaseFragment(), OrderHistoryContract.View,
    OrderAdapter.OnOrderClickListener {

    @Inject
    override lateinit var presenter: OrderHistoryContract.Presenter

    val TAG = "OrderHistoryVw"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_order_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection runs before super.onViewCreated, so the lateinit presenter is assigned before
        // any base-class setup in that call.
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onOrderClicked(order: Order) {
        // When the fragment has no mainActivity the tap is ignored.
        mainActivity?.showOrderDetailsActivity(order, false)
    }


    override fun init() {
        presenter.attachView()

        swipeOrderHistory.setOnRefreshListener {
            presenter.loadOrders()
        }
    }

    override fun updateTheme() {

    }

    override fun showOrders(orders: List<Order>) {
        OOApplication.logToCrashlytics(TAG, "Showing orders: ${orders.size}")
        // Zero orders shows the no-data text, and one or more hides it.
        txtNoDataAvailable.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE

        // Each call builds a new adapter and layout manager, which replace the previous list
        // outright.
        val adapter = OrderAdapter(orders, this)
        rvOrderHistoryList.layoutManager = LinearLayoutManager(activity)
        rvOrderHistoryList.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun showErrorOnOrders() {
        // A failed load is shown as an empty list, so the no-data text appears.
        showOrders(ArrayList())
    }

    override fun showSwipeLoader() {
        updateSwipeLoader(true)
    }

    override fun hideSwipeLoader() {
        updateSwipeLoader(false)
    }

    fun updateSwipeLoader(isShown: Boolean) {
        // Posting defers the change to the view's message queue, and the null checks skip it once
        // the view is gone.
        swipeOrderHistory?.post {
            swipeOrderHistory?.isRefreshing = isShown
        }
    }
}
