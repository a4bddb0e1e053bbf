/*
 * Lists redeemed loyalty items, with one row showing the average price, the number of orders and
 * the redemption date. The backing list may be null, and the adapter then treats it as empty.
 */
package store.dpos.com.v2.ui.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import store.dpos.com.R
import store.dpos.com.v2.model.loyalty.RedeemedItem

class RedeemedItemsAdapter(
    private val redeemedItems: List<RedeemedItem>?
) : RecyclerView.Adapter<RedeemedItemsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_redeemed_items, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With a null list getItemCount is 0, so this is not reached in that case. If an element
        // itself is null, binding is skipped and the row keeps whatever it showed before.
        val item: RedeemedItem? = redeemedItems?.get(position)
        item?.run {
            holder.bindItem(this)
        }
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows rather than an exception.
        return redeemedItems?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("DefaultLocale")
        fun bindItem(item: RedeemedItem) {
            // total_average is printed with toString and gets no currency or decimal formatting.
            itemView.findViewById<TextView>(R.id.txtTotalAverage).text = "Average Price: ${item.total_average.toString()}"
            itemView.findViewById<TextView>(R.id.txtOrderCount).text = "Number of orders: ${item.order_count}"
            // The redemption date is shown exactly as stored.
            itemView.findViewById<TextView>(R.id.txtRedemptionDate).text = "${item.redemption_date}"
        }
    }
}
