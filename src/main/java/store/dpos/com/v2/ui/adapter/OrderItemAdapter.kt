/*
 * Shows the lines of a single order: the count, the description and the price, plus an optional
 * sub-items block whose text comes from OrderItem's own string builders. Both price TextViews are
 * styled through CurrentLocationMgr before any text is set. ViewHolder is a nested class, not an
 * inner one, because it uses nothing from the adapter.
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
import store.dpos.com.v2.model.OrderItem
import store.dpos.com.v2.util.CurrentLocationMgr

class OrderItemAdapter(
        private val orderItems: List<OrderItem>
) : RecyclerView.Adapter<OrderItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_order_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = orderItems[position]
        holder.bindItem(item)
    }

    override fun getItemCount(): Int {
        return orderItems.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("DefaultLocale")
        fun bindItem(item: OrderItem) {
            CurrentLocationMgr.setClientNameTextViewTheme(itemView.findViewById<TextView>(R.id.txtMainPrice))
            CurrentLocationMgr.setClientNameTextViewTheme(itemView.findViewById<TextView>(R.id.txtSubPrice))
            // isNullOrEmpty treats a null sub-item list the same as an empty one, and both hide
            // the block.
            if (!item.subItems.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(R.id.viewSubItems).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtSubItem).text = item.getSubItemsString()
                itemView.findViewById<TextView>(R.id.txtSubPrice).text = item.getSubPricesString()
            } else {
                // Hiding the block explicitly matters for recycled rows: a row that last showed an
                // item with sub-items would otherwise keep showing them.
                itemView.findViewById<LinearLayout>(R.id.viewSubItems).visibility = View.GONE
            }

            // The count is shown as a plain number, so a count of 2 appears as "2".
            itemView.findViewById<TextView>(R.id.txtMainCount).text = item.count.toString() + ""
            itemView.findViewById<TextView>(R.id.txtMainItem).text = item.description
            // The price is rounded to two decimals with a dollar sign, so 3.5 becomes "$3.50".
            itemView.findViewById<TextView>(R.id.txtMainPrice).text = String.format("$%.2f", item.price)
        }
    }
}
