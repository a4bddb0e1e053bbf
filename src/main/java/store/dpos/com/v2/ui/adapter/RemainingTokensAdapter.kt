package store.dpos.com.v2.ui.adapter

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import store.dpos.com.R
import store.dpos.com.v2.model.loyalty.RemainingToken
import store.dpos.com.v2.util.CurrentLocationMgr

/**
 * This is the Adapter from RemainingTokens
 */
class RemainingTokensAdapter(private var remainingTokens: MutableList<RemainingToken>?, val onClaimSelectedListener: OnClaimSelectedListener?) : RecyclerView.Adapter<RemainingTokensAdapter.ViewHolder>() {

    /**
     * A null list is replaced here, so getItemCount reports zero and onBindViewHolder is never
     * asked for a position on a null list.
     */
    init {
        if (remainingTokens == null) {
            remainingTokens = ArrayList()
        }
    }

    /**
     * Interface triggered when Claim is clicked
     */
    interface OnClaimSelectedListener {
        fun onClaim(remainingToken: RemainingToken)
    }

    /**
     * Called when RecyclerView needs a new ViewHolder  of the given type to represent
     * an item.
     *
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     * The new ViewHolder will be used to display items of the adapter using
     * [.onBindViewHolder]. Since it will be re-used to display different items in the
     * data set, it is a good idea to cache references to sub views of the View to
     * avoid unnecessary [View.findViewById] calls.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     * @see .getItemViewType
     * @see .onBindViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_remaining_tokens, parent, false)
        return ViewHolder(view)
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method
     * should update the contents of the [ViewHolder.itemView] to reflect the item at
     * the given position.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The null checks here only matter for a null element; the list itself is never null after
        // init.
        remainingTokens?.get(position)?.let { holder.bindItem(it) }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        return remainingTokens?.size ?: 0
    }

    /**
     * ViewHolder
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(item: RemainingToken) {
            CurrentLocationMgr.setButtonTheme(itemView.findViewById<AppCompatButton>(R.id.btnClaim))
            (itemView.findViewById<View>(R.id.txtTotalAverage) as TextView).text = "You have collected enough tokens with the average value of " + item.price
            // With no listener no click handler is set, so the Claim button does nothing; the
            // listener is a val, so this cannot change after construction.
            if (onClaimSelectedListener != null) {
                itemView.findViewById<View>(R.id.btnClaim).setOnClickListener {
                    // The lambda captures this bind's item, so a recycled row claims the token it
                    // currently shows.
                    onClaimSelectedListener?.onClaim(item)
                }
            }
        }
    }
}
