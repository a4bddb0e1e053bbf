package store.dpos.com.v2.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.mcxiaoke.koi.ext.onClick

import store.dpos.com.R
import store.dpos.com.v1.utils.Utils
import store.dpos.com.v2.extension.visibleIf
import store.dpos.com.v2.extension.visibleIfElseInvisible
import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.util.CurrentLocationMgr

/**
 * This is the Adapter from Store
 */
class StoreAdapter(
        var storeLocations: List<StoreLocation>?,
        var onStoreSelectedListener: OnStoreSelectedListener?,
        var updateColors: Boolean = true,
        var selectedClientId: Int = 0
) : RecyclerView.Adapter<StoreAdapter.ViewHolder>() {

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        return storeLocations?.size ?: 0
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
     * @param viewHolder The ViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val store = storeLocations?.get(position)
        viewHolder.bindStore(store)
    }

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
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_store, parent, false)
        return ViewHolder(view)
    }

    /**
     * Our ViewHolder for our Store Adapter
     */
    inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindStore(storeLocation: StoreLocation?) {
            // Theming runs before the null check, so even a row with a null store gets the current
            // theme colours.
            if (updateColors) {
                CurrentLocationMgr.setTextViewTheme(itemView.findViewById(R.id.txtStoreName))
                CurrentLocationMgr.setTextViewTheme(itemView.findViewById(R.id.txtStoreDistance))
                CurrentLocationMgr.setTextViewTheme(itemView.findViewById(R.id.txtStoreAddress))
                CurrentLocationMgr.setViewLineTheme(itemView.findViewById(R.id.viewDivider))
            }
            // A null entry leaves the previous text, check mark and click handler of a recycled
            // view in place.
            storeLocation ?: return
            val imgCheck = itemView.findViewById<ImageView>(R.id.imgCheck)
            // The check mark stays in the layout when hidden, so rows keep the same width whether
            // or not they match selectedClientId, which is compared with clientId.
            imgCheck.visibleIfElseInvisible(selectedClientId == storeLocation.clientId)
            val txtStoreName = itemView.findViewById<TextView>(R.id.txtStoreName)
            // Falls back to clientAccountName only when storeName is null; an empty storeName is
            // shown as it is.
            txtStoreName.text = storeLocation.storeName ?: storeLocation.clientAccountName
            val txtStoreAddress = itemView.findViewById<TextView>(R.id.txtStoreAddress)
            txtStoreAddress.text = storeLocation.getCompleteAddress()
            txtStoreAddress.visibleIf(storeLocation.getCompleteAddress().isNotEmpty())

            // Without a current map location the distance text is not written, so a recycled row
            // keeps the distance of its earlier store.
            if (CurrentLocationMgr.currentMapLocation != null) {
                val txtStoreDistance = itemView.findViewById<TextView>(R.id.txtStoreDistance)
                txtStoreDistance.text = Utils.getDistanceAsString(CurrentLocationMgr.currentMapLocation!!, storeLocation.lat, storeLocation.lng)
            }

            val txtStoreDistance = itemView.findViewById<TextView>(R.id.txtStoreDistance)
            // The distance is hidden only when hideDistance is exactly 1; null or any other value
            // shows it.
            txtStoreDistance.visibleIf(storeLocation.hideDistance == null || storeLocation.hideDistance != 1)

            // A new click handler replaces the old one on every bind, so the click reports the
            // store this row currently shows.
            itemView.onClick {
                onStoreSelectedListener?.onStoreSelected(storeLocation)
            }
        }


    }

    /**
     * Store Selected Listener
     */
    interface OnStoreSelectedListener {
        fun onStoreSelected(storeLocation: StoreLocation)
    }

}
