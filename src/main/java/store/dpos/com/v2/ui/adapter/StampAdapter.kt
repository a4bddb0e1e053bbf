package store.dpos.com.v2.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import store.dpos.com.R

/**
 * This is the Adapter from Stamp
 */
class StampAdapter(private val itemCount: Int, private val numberOfOrders: Int) : RecyclerView.Adapter<StampAdapter.ViewHolder>() {


    /**
     * Called when RecyclerView needs a new [ViewHolder] of the given type to represent
     * an item.
     *
     *
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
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
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_stamp, parent, false)
        return ViewHolder(view)
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method
     * should update the contents of the [ViewHolder.itemView] to reflect the item at
     * the given position.
     *
     *
     * Note that unlike [android.widget.ListView], RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the `position` parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use [ViewHolder.getAdapterPosition] which will
     * have the updated adapter position considering the changes which may have happened after the
     * adapter position

     *
     *
     * Override [.onBindViewHolder] instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions from itemCount up to numberOfOrders - 1 are marked empty; with itemCount 3 and
        // numberOfOrders 5, positions 3 and 4 get the empty stamp.
        holder.bindItem(position >= itemCount)

    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        // The row count comes from numberOfOrders, not itemCount, so itemCount only sets how many
        // leading rows stay filled.
        return numberOfOrders
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(isEmpty: Boolean) {
            // Both cases set the image, so a recycled view shows the stamp of its new position.
            if (isEmpty) {
                itemView.findViewById<ImageView>(R.id.imgStamp).setImageResource(R.drawable.empty_stamp)
            } else {
                itemView.findViewById<ImageView>(R.id.imgStamp).setImageResource(R.drawable.stamp_filled)
            }
        }


    }

}
