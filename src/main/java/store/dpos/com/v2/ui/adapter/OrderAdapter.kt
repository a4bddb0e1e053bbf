/*
 * Lists past orders, one row each with the order ID, the order type, and the total followed by
 * DateUtil's text for the order time. Tapping a row forwards its Order to an optional listener.
 * When no listener is given, no click handler is set on any row.
 */
package store.dpos.com.v2.ui.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import store.dpos.com.R
import store.dpos.com.v1.utils.DateUtil
import store.dpos.com.v2.model.Order

class OrderAdapter(
        private val orders: List<Order>,
        private val onOrderClickListener: OnOrderClickListener?
) : RecyclerView.Adapter<OrderAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_order, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = orders[position]
        holder.bindOrder(item)
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("DefaultLocale")
        fun bindOrder(order: Order) {
            val txtOrderId = itemView.findViewById<TextView>(R.id.txtOrderId)
            txtOrderId.text = "Order ID: ${order.order_id}"

            val txtMain = itemView.findViewById<TextView>(R.id.txtOrderMainText)
            txtMain.text = "Ordered for ${order.order_type} "

            val txtSub = itemView.findViewById<TextView>(R.id.txtOrderSubText)
            // For example, a total of 12.5 becomes "$12.50 - " followed by the DateUtil text.
            // String.format uses the device's default locale, which the DefaultLocale suppression
            // allows.
            txtSub.text = "${String.format("$%.2f", order.total)} - ${DateUtil.getDaysDiffFromOrderTime(order.order_time)}"

            // The listener is fixed for the adapter's lifetime, so either every row gets a click
            // handler or none does.
            onOrderClickListener?.let { listener ->
                val view = itemView.findViewById<LinearLayout>(R.id.viewOrder)
                // Setting the handler on each bind means a recycled row reports the order it
                // currently shows.
                view.setOnClickListener {
                    listener.onOrderClicked(order)
                }
            }
        }
    }

    interface OnOrderClickListener {
        fun onOrderClicked(order: Order)
    }
}
