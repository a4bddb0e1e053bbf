/*
 * Holds one cart line, with its count, price and an optional list of nested sub-items, and passes
 * it between Android components as a Parcelable. writeToParcel and the Parcel constructor handle
 * the same fields in the same order, and sub-items go through CREATOR recursively. clone gives a
 * field copy, and the two string builders produce matching per-sub-item text columns for
 * quantities and prices.
 */
package store.dpos.com.v2.model

import android.os.Parcel
import android.os.Parcelable

data class OrderItem (
        var count: Int = 0,
        var cart_id: Long = 0,
        var plu: String? = null,
        var description: String? = null,
        var parent_id: Long = 0,
        var price: Double = 0.0,
        var subItems: ArrayList<OrderItem>? = null) : Parcelable, Cloneable {

    override public fun clone(): OrderItem {
        val newItem = OrderItem()
        // The copy gets the same subItems list object, so adding or removing sub-items through
        // either item changes both.
        newItem.subItems = subItems
        newItem.cart_id = cart_id
        newItem.count = count
        newItem.description = description
        newItem.parent_id = parent_id
        newItem.plu = plu
        newItem.price = price

        return newItem
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping any two reads shifts every later
     * value.
     */
    constructor(source: Parcel) : this(source.readInt(), source.readLong(), source.readString(), source.readString(), source.readLong(), source.readDouble(), source.createTypedArrayList(CREATOR))

    fun getSubItemsString(): String {
        val str = StringBuilder()
        subItems?.let {
            if (it.size > 0) {
                subItems?.forEach {
                    val format = "%d %s \n"
                    var desc = it.description
                    // Long descriptions are cut to 20 characters plus "...", so a 25-character
                    // name prints as 23 characters; a null description is formatted as "null".
                    if (desc != null && desc.length > 20)
                    {
                        desc = desc.substring(0, 20)
                        desc += "..."
                    }
                    val formattedItem  = String.format(format, it.count, desc)
                    str.append(formattedItem)
                }
            }
        }


        return str.toString()
    }

    fun getSubPricesString(): String {
        val str = StringBuilder()
        subItems?.let {
            if (it.size > 0) {
                subItems?.forEach {
                    // Each price takes one line with two decimals, for example 3.5 becomes
                    // "$3.50", so row n lines up with row n of getSubItemsString.
                    val format = "$%.2f \n"
                    val formattedItem  = String.format(format,  it.price)
                    str.append(formattedItem)
                }
            }
        }
        return str.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderItem> = object : Parcelable.Creator<OrderItem> {
            override fun createFromParcel(source: Parcel): OrderItem = OrderItem(source)
            override fun newArray(size: Int): Array<OrderItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        writeLong(cart_id)
        writeString(plu)
        writeString(description)
        writeLong(parent_id)
        writeDouble(price)
        // A null subItems list is written as null and read back as null by createTypedArrayList.
        writeTypedList(subItems)
    }
}
