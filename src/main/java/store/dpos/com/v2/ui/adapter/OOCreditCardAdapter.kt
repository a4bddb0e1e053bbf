/*
 * Shows the saved credit cards in a RecyclerView, one row per card with its type, last four digits
 * and a card image loaded through Picasso. Each row has a delete button inside a SwipeLayout.
 * Tapping it closes the swipe, asks for confirmation in an AlertDialog, and hands the card to the
 * callback only when the user answers yes. The Context used by Picasso and the dialog is captured
 * in onCreateViewHolder, so binding depends on a holder having been created first.
 */
package store.dpos.com.v2.ui.adapter

import android.content.Context
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.daimajia.swipe.SwipeLayout
import com.squareup.picasso.Picasso
import store.dpos.com.R
import store.dpos.com.v1.model.OOCreditCard

class OOCreditCardAdapter(
        var creditCards: List<OOCreditCard>,
        var creditCardCallback: OOCreditCardCallback
) : RecyclerView.Adapter<OOCreditCardAdapter.ViewHolder>() {
    /**
     * Null until the first onCreateViewHolder call; the delete dialog dereferences it with !!, so
     * it must be set before any button is tapped.
     */
    var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        this.context = parent.context
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_credit_card, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position indexes creditCards directly, so the list and getItemCount have to agree
        // whenever the list is swapped.
        val item = creditCards[position]
        holder.bindCreditCard(item)
    }

    override fun getItemCount(): Int {
        return creditCards.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindCreditCard(creditCard: OOCreditCard) {
            val txtType = itemView.findViewById<TextView>(R.id.txtCCType)
            txtType.text = creditCard.card_type

            val txtEnding = itemView.findViewById<TextView>(R.id.txtCCEnding)

            // For example, card_last4 "1234" is shown as "ending in 1234".
            txtEnding.text = "ending in ${creditCard.card_last4}"

            Picasso.with(context).load(creditCard.card_image).fit().centerInside()
                    .into(itemView.findViewById<ImageView>(R.id.imgCC))

            val btnDelete = itemView.findViewById<AppCompatButton>(R.id.btnDeleteCreditCard)
            // The listener is reattached on every bind, so a recycled row always acts on the card
            // it is showing now and not on an earlier one.
            btnDelete.setOnClickListener {
                val swipeLayout = itemView.findViewById<SwipeLayout>(R.id.swipeLayout)
                // Closing the swipe first puts the row back at rest, whichever answer the dialog
                // gets.
                swipeLayout.close()

                val alertBuilder = AlertDialog.Builder(context!!)
                // The adapter never removes the card from creditCards itself; deleteCC receives
                // the confirmed card and the list changes only through the callback's owner.
                alertBuilder.setTitle(R.string.confirm_action)
                        .setMessage(R.string.sure_delete_cc)
                        .setPositiveButton(R.string.yes) { _, _ ->
                            creditCardCallback.deleteCC(creditCard)
                        }
                        .setNegativeButton(R.string.no) { dialog, _ -> dialog.cancel() }
                val alertDialog = alertBuilder.create()
                alertDialog.show()
            }
        }
    }

    /**
     * Implemented by the host of the list and called only after the delete is confirmed.
     */
    interface OOCreditCardCallback {
        fun deleteCC(creditCard: OOCreditCard)
    }
}
