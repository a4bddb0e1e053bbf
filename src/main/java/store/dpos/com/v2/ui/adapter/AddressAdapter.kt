package store.dpos.com.v2.ui.adapter

import android.content.Context
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import store.dpos.com.R
import store.dpos.com.v2.extension.cleanAddress
import store.dpos.com.v2.model.customer.CustomerAddress

/**
 * Lists the customer's addresses. Tapping a row asks the callback to update that address; the
 * delete button asks for confirmation first. The adapter itself never changes the list.
 */
class AddressAdapter(
        var addresses: List<CustomerAddress>,
        var addressActionCallback: AddressActionCallback
) : RecyclerView.Adapter<AddressAdapter.ViewHolder>() {
    /**
     * Set in onCreateViewHolder; the delete dialog relies on it being set by then.
     */
    var context: Context? = null

    /**
     * The context is kept from the parent so that the delete dialog can be built later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        this.context = parent.context
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_address, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is read at bind time, so a reassigned addresses list appears once rows are
        // bound again.
        holder.bindAddress(addresses[position])
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindAddress(address: CustomerAddress) {
            // "2/15 Smith St, Suburb": the unit goes before the street number when there is one.
            val unit = address.customer_unit_number ?: ""
            val number = address.customer_street_number ?: ""
            val streetNumber = if (unit.isNotBlank()) "$unit/$number" else number
            itemView.findViewById<TextView>(R.id.txtAddress).text =
                    "$streetNumber ${address.customer_street_name ?: ""}, ${address.customer_suburb ?: ""}".cleanAddress()

            // Listeners are replaced on every bind, so they always refer to the address shown.
            itemView.setOnClickListener { addressActionCallback.updateAddress(address) }

            itemView.findViewById<Button>(R.id.btnDeleteAddress).setOnClickListener {
                // context is set by the time this button exists, because its holder came from
                // onCreateViewHolder.
                AlertDialog.Builder(context!!)
                        .setTitle(R.string.confirm_action)
                        .setMessage(R.string.sure_delete_address)
                        .setPositiveButton(R.string.yes) { _, _ ->
                            addressActionCallback.deleteAddress(address)
                        }
                        .setNegativeButton(R.string.no) { dialog, _ -> dialog.cancel() }
                        .create()
                        .show()
            }
        }
    }

    /**
     * The callback receives the address as it was bound. Changing the list and refreshing the
     * adapter is up to the owner.
     */
    interface AddressActionCallback {
        fun deleteAddress(address: CustomerAddress)
        fun updateAddress(address: CustomerAddress)
    }
}
