/*
 * Holds one saved delivery address for a customer and moves it between Android components as a
 * Parcel. The property names are the snake_case keys themselves. writeToParcel writes four ints
 * and then the strings in declaration order. The Parcel constructor reads them back in that same
 * order and hands them by position to the defaulted constructor, so field order must stay in step
 * across the declarations, both constructors and writeToParcel.
 */
package store.dpos.com.v2.model.customer

import android.os.Parcel
import android.os.Parcelable

class CustomerAddress: Parcelable {
    var details_id: Int = 0
    var account_id: Int = 0
    var customer_id: Int = 0
    var client_id: Int = 0
    /**
     * Unlike Customer, which defaults its strings to "", every string here starts as null.
     */
    var client_account_name: String? = null
    var customer_street_number: String? = null
    var customer_block_number: String? = null
    var customer_unit_number: String? = null
    var customer_unit2_number: String? = null
    var customer_street_name: String? = null
    var customer_building_name: String? = null
    var customer_postcode: String? = null
    var customer_suburb: String? = null
    var customer_state: String? = null
    /**
     * Coordinates are kept as strings, so any number parsing happens wherever they are used.
     */
    var lat: String? = null
    var lng: String? = null

    /**
     * All parameters are defaulted, so CustomerAddress() gives ids of 0 and null strings.
     */
    constructor(
        details_id: Int = 0,
        account_id: Int = 0,
        customer_id: Int = 0,
        client_id: Int = 0,
        client_account_name: String? = null,
        customer_street_number: String? = null,
        customer_block_number: String? = null,
        customer_unit_number: String? = null,
        customer_unit2_number: String? = null,
        customer_street_name: String? = null,
        customer_building_name: String? = null,
        customer_postcode: String? = null,
        customer_suburb: String? = null,
        customer_state: String? = null,
        lat: String? = null,
        lng: String? = null
    ) {
        this.details_id = details_id
        this.account_id = account_id
        this.customer_id = customer_id
        this.client_id = client_id
        this.client_account_name = client_account_name
        this.customer_street_number = customer_street_number
        this.customer_block_number = customer_block_number
        this.customer_unit_number = customer_unit_number
        this.customer_unit2_number = customer_unit2_number
        this.customer_street_name = customer_street_name
        this.customer_building_name = customer_building_name
        this.customer_postcode = customer_postcode
        this.customer_suburb = customer_suburb
        this.customer_state = customer_state
        this.lat = lat
        this.lng = lng
    }

    /**
     * The first four reads are ints, for the ids, and the rest are strings. This matches
     * writeToParcel call for call.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    /**
     * with(dest) makes each write below a call on dest. The last write's Unit becomes the return
     * value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(details_id)
        writeInt(account_id)
        writeInt(customer_id)
        writeInt(client_id)
        writeString(client_account_name)
        writeString(customer_street_number)
        writeString(customer_block_number)
        writeString(customer_unit_number)
        writeString(customer_unit2_number)
        writeString(customer_street_name)
        writeString(customer_building_name)
        writeString(customer_postcode)
        writeString(customer_suburb)
        writeString(customer_state)
        writeString(lat)
        writeString(lng)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerAddress> = object : Parcelable.Creator<CustomerAddress> {
            override fun createFromParcel(source: Parcel): CustomerAddress = CustomerAddress(source)
            override fun newArray(size: Int): Array<CustomerAddress?> = arrayOfNulls(size)
        }
    }

}
