/*
 * Displays one order received as a Parcelable extra, and returns its id when reorder is tapped.
 * onCreate reads the order and the last-order flag from the intent, then init fills the title, id,
 * time, total and an item list from Order.getParentedItems(). reorder sets RESULT_CODE_REORDER
 * with the id under BDL_ORDER_ID and closes; MainActivity's onActivityResult reads that id and
 * opens the ordering page in reorder mode only when it is above zero.
 */
package store.dpos.com.v2.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.activity_order_details.*

import store.dpos.com.R
import store.dpos.com.v1.utils.DateUtil
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.model.Order
import store.dpos.com.v2.ui.adapter.OrderItemAdapter
import store.dpos.com.v2.util.CurrentLocationMgr

/**
 * Shows one order and its items; the reorder button hands the order id back to the main screen.
 */
class OrderDetailsActivity : BaseActivity() {

    /**
     * MainActivity writes BDL_ORDER and BDL_IS_LAST_ORDER when starting this screen and reads
     * BDL_ORDER_ID from its result.
     */
    companion object {
        val BDL_ORDER = "BDL_ORDER"
        val BDL_IS_LAST_ORDER = "BDL_IS_LAST_ORDER"
        val BDL_ORDER_ID = "BDL_ORDER_ID"

        /**
         * 1 equals Activity.RESULT_FIRST_USER, so it differs from RESULT_OK (-1) and
         * RESULT_CANCELED (0) that a back press gives.
         */
        val RESULT_CODE_REORDER = 1
    }

    val TAG = "OrderDetailsVw"

    var order: Order? = null
    var isLastOrder = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_details)

        order = intent?.getParcelableExtra(BDL_ORDER)
        // A null intent and a missing extra both give false, which picks the normal title.
        isLastOrder = intent?.getBooleanExtra(BDL_IS_LAST_ORDER, false) ?: false

        // Nothing to show without an order.
        if (order == null) {
            showMessage(R.string.something_went_wrong)
            finish()
            return
        }

        init()
    }

    override fun init() {
        updateTheme()
        orderDetailsToolbar.setTitle(if (isLastOrder) R.string.order_details_last_order else R.string.order_details_title)

        order?.let {
            OOApplication.logToCrashlytics(TAG, "Showing order: ${it.order_id}, isLastOrder = $isLastOrder")
            txtOrderDetailsId.text = getString(R.string.order_details_id, it.order_id)
            // A null order_time leaves the field blank without calling the date formatter.
            txtOrderDetailsTime.text = it.order_time?.let { time -> DateUtil.convertDateToCorrectFormat(time) } ?: ""
            // Two decimals in the default locale, so a total of 12.5 shows as "$12.50".
            txtOrderDetailsTotal.text = String.format("$%.2f", it.total)

            val adapter = OrderItemAdapter(it.getParentedItems())
            rvOrderItems.layoutManager = LinearLayoutManager(this)
            rvOrderItems.adapter = adapter
            adapter.notifyDataSetChanged()
        }

        btnReorder.setOnClickListener { reorder() }
    }

    private fun reorder() {
        OOApplication.logToCrashlytics(TAG, "Reorder clicked: ${order?.order_id}")
        val data = Intent()
        // A null order id becomes 0, which MainActivity ignores because it reorders only ids above
        // zero.
        data.putExtra(BDL_ORDER_ID, order?.order_id ?: 0)
        setResult(RESULT_CODE_REORDER, data)
        finish()
    }

    override fun updateTheme() {
        CurrentLocationMgr.apply {
            setToolbarTheme(orderDetailsToolbar)
            setTextViewTheme(txtOrderDetailsId)
            setTextViewTheme(txtOrderDetailsTime)
            setClientNameTextViewTheme(txtOrderDetailsTotal)
            setButtonTheme(btnReorder)
        }
    }
}
