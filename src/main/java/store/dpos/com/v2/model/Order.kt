/*
 * Holds an order and its items and passes them between Android components as a Parcelable, with
 * CREATOR routing unparceling to the parcel constructor. getParentedItems turns the flat item list
 * into top-level items that carry their children.
 */
package store.dpos.com.v2.model

import android.os.Parcel
import android.os.Parcelable

class Order(
        var order_id: Int = 0,
        var total: Double = 0.toDouble(),
        var discount_total: Double = 0.toDouble(),
        var order_type: String? = null,
        var payment_type: String? = null,
        var order_time: String? = null,
        var items: ArrayList<OrderItem>? = null
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one without the other
     * misreads every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(OrderItem.CREATOR)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order_id)
        parcel.writeDouble(total)
        parcel.writeDouble(discount_total)
        parcel.writeString(order_type)
        parcel.writeString(payment_type)
        parcel.writeString(order_time)
        parcel.writeTypedList(items)
    }

    /**
     * Example: items with cart_id 1 and parent 0, cart_id 2 and parent 1, and cart_id 3 and parent
     * 9 give one item, cart 1, whose subItems hold cart 2. Cart 3 is dropped because no parent
     * with cart_id 9 exists.
     */
    fun getParentedItems(): List<OrderItem> {

        if (items.isNullOrEmpty()) return ArrayList()

        val parentItems: HashMap<Long, OrderItem> = HashMap()
        val orderItemList = ArrayList<OrderItem>()

        // Add parents

        for (i in items!!) {
            // Only items with parent_id 0 become parents, and a repeated cart_id keeps the first
            // one seen.
            if (!parentItems.containsKey(i.cart_id) && i.parent_id == 0.toLong()) {
                // Resetting subItems on the copy leaves the entry in items unchanged.
                val newItem = i.copy()
                newItem.subItems = ArrayList()
                parentItems[newItem.cart_id] = newItem
            }
        }

        // Add children

        for (i in items!!) if (parentItems.containsKey(i.parent_id) && i.parent_id > 0) parentItems[i.parent_id]?.subItems?.add(i)

        // HashMap iteration order need not follow the order of items.
        for (parentItem in parentItems) orderItemList.add(parentItem.value)

        return orderItemList
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = object : Parcelable.Creator<Order> {
            override fun createFromParcel(parcel: Parcel): Order {
                return Order(parcel)
            }

            override fun newArray(size: Int): Array<Order?> {
                return arrayOfNulls(size)
            }
        }
    }
}
