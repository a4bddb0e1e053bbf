/*
 * Holds one customer's account, contact and delivery details, which Gson fills from JSON and
 * Android passes between components as a Parcel. Building one goes through the defaulted
 * constructor, either directly or through createGuestCustomer. A Parcel is read back through a
 * constructor that replays the same field order writeToParcel writes, so both must change
 * together. The emptiness checks and toStringCreate only read the current field values.
 * toStringCreate turns them into the form-encoded body for creating an account.
 */
package store.dpos.com.v2.model.customer

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.realm.annotations.PrimaryKey

import store.dpos.com.v2.OOApplication
import java.net.URLEncoder

open class Customer: Parcelable{

    /**
     * Marked as the primary key with the io.realm annotation; 0 until a value comes from JSON, the
     * constructor or a Parcel.
     */
    @PrimaryKey
    @SerializedName("customer_id")
    var customerId: Int = 0

    @SerializedName("client_id")
    var clientId: Int = 0

    /**
     * Gson writes the key "firstName" but reads either "firstName" or "customer_first_name", so
     * one class parses both shapes of customer JSON; the other fields with an alternate name work
     * the same way.
     */
    @SerializedName(value = "firstName", alternate = arrayOf("customer_first_name"))
    var firstName: String? = ""

    @SerializedName(value = "surname", alternate = arrayOf("customer_last_name"))
    var lastName: String? = ""

    @SerializedName(value = "phoneNumber", alternate = arrayOf("customer_phone"))
    var phoneNumber: String? = ""

    @SerializedName(value = "password", alternate = arrayOf("customer_password"))
    var password: String? = ""



    @SerializedName(value = "deliveryStreet", alternate = arrayOf("customer_street_name"))
    var deliveryStreet: String? = ""

    @SerializedName(value = "deliveryUnitNumber", alternate = arrayOf("customer_unit_number"))
    var deliveryUnitNumber: String? = ""

    @SerializedName(value = "deliveryStreetNumber", alternate = arrayOf("customer_street_number"))
    var deliveryStreetNumber: String? = ""

    @SerializedName(value = "deliverySuburb", alternate = arrayOf("customer_suburb"))
    var deliverySuburb: String? = ""

    var type: String? =""

    var postcode: String? = ""
    var deliveryBuildingName: String? = ""
    var deliveryUnit2Number: String? = ""
    var deliveryBlockNumber: String? = ""
    var deliveryStreetSuburb: String? = ""
    @SerializedName(value = "email", alternate = arrayOf("customer_email"))
    var email: String? = ""


    var customer_marketing_material: String? = ""
    var remember_details: String? = ""
    var braintree_customer_id: String? = ""
    var fb_user_id: String? = ""
    var __status: String? = ""
    /**
     * Set only through the constructor, for example by createGuestCustomer, and parcelled as the
     * int 1 or 0.
     */
    var isGuest: Boolean = false
    var isSocialMediaAccount: Boolean = false

    @SerializedName("access_token")
    var accessToken = ""

    /**
     * Every parameter has a default, so callers name only the fields they need. The parameter
     * order (lastName before firstName) is also the positional order the Parcel constructor relies
     * on.
     */
    constructor(
        accessToken: String = "",
        clientId: Int = 0,
        customerId: Int = 0,
        lastName: String? = "",
        firstName: String? = "",
        phoneNumber: String? = "",
        password: String? = "",
        deliveryStreet: String? = "",
        deliveryUnitNumber: String? = "",
        deliveryStreetNumber: String? = "",
        deliverySuburb: String? = "",
        type: String? = "",
        postcode: String? = "",
        deliveryBuildingName: String? = "",
        deliveryUnit2Number: String? = "",
        deliveryBlockNumber: String? = "",
        deliveryStreetSuburb: String? = "",
        email: String? = "",
        customer_marketing_material: String? = "",
        remember_details: String? = "",
        braintree_customer_id: String? = "",
        fb_user_id: String? = "",
        __status: String? = "",
        isGuest: Boolean = false,
        isSocialMediaAccount: Boolean = false
    ) : super() {
        this.accessToken = accessToken
        this.clientId = clientId
        this.customerId = customerId
        this.lastName = lastName
        this.firstName = firstName
        this.phoneNumber = phoneNumber
        this.password = password
        this.deliveryStreet = deliveryStreet
        this.deliveryUnitNumber = deliveryUnitNumber
        this.deliveryStreetNumber = deliveryStreetNumber
        this.deliverySuburb = deliverySuburb
        this.type = type
        this.postcode = postcode
        this.deliveryBuildingName = deliveryBuildingName
        this.deliveryUnit2Number = deliveryUnit2Number
        this.deliveryBlockNumber = deliveryBlockNumber
        this.deliveryStreetSuburb = deliveryStreetSuburb
        this.email = email
        this.customer_marketing_material = customer_marketing_material
        this.remember_details = remember_details
        this.braintree_customer_id = braintree_customer_id
        this.fb_user_id = fb_user_id
        this.__status = __status
        this.isGuest = isGuest
        this.isSocialMediaAccount = isSocialMediaAccount
    }

    /**
     * True when any one of the four contact fields is null or empty. For example, an email of ""
     * makes it true even if the other three are filled.
     */
    fun isBasicDetailsEmpty() = (firstName.isNullOrEmpty() || lastName.isNullOrEmpty() || email.isNullOrEmpty() || phoneNumber.isNullOrEmpty())

    /**
     * Only street and suburb are checked, so an address with no street or unit number still counts
     * as filled.
     */
    fun isAddressDetailsEmpty() = (deliveryStreet.isNullOrEmpty() || deliverySuburb.isNullOrEmpty())

    // Query string with the fields needed to create a customer account
    fun toStringCreate(): String{
        // Each value is URL-encoded, and a null field is sent empty. Example: firstName "Ann & Co",
        // lastName null gives "...&customer_first_name=Ann+%26+Co&customer_last_name=&...".
        fun enc(value: String?) = URLEncoder.encode(value ?: "", "UTF-8")
        // accountId and clientId go in through %s without encoding, and lat is always sent as 0.
        val queryString =  String.format("account_id=%s" +
                "&client_id=%s" +
                "&customer_first_name=%s" +
                "&customer_last_name=%s" +
                "&customer_email=%s" +
                "&customer_phone=%s" +
                "&customer_password=%s" +
                "&customer_unit_number=%s" +
                "&customer_street_number=%s" +
                "&customer_street_name=%s" +
                "&customer_suburb=%s" +
                "&lat=0",
            OOApplication.accountId,
            clientId,
            enc(firstName), enc(lastName), enc(email), enc(phoneNumber), enc(password),

            enc(deliveryUnitNumber),
            enc(deliveryStreetNumber),
            enc(deliveryStreet),
            enc(deliverySuburb)
        )

        return queryString
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in constructor(in) exactly, because Parcel
     * values carry no names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.accessToken)
        dest.writeInt(this.clientId)
        dest.writeInt(this.customerId)
        dest.writeString(this.lastName)
        dest.writeString(this.firstName)
        dest.writeString(this.phoneNumber)
        dest.writeString(this.password)
        dest.writeString(this.deliveryStreet)
        dest.writeString(this.deliveryUnitNumber)
        dest.writeString(this.deliveryStreetNumber)
        dest.writeString(this.deliverySuburb)
        dest.writeString(this.type)
        dest.writeString(this.postcode)
        dest.writeString(this.deliveryBuildingName)
        dest.writeString(this.deliveryUnit2Number)
        dest.writeString(this.deliveryBlockNumber)
        dest.writeString(this.deliveryStreetSuburb)
        dest.writeString(this.email)
        dest.writeString(this.customer_marketing_material)
        dest.writeString(this.remember_details)
        dest.writeString(this.braintree_customer_id)
        dest.writeString(this.fb_user_id)
        dest.writeString(this.__status)
        // Parcel is written without a boolean helper, so each flag goes out as an int, and reading
        // compares it with 1.
        dest.writeInt((if (this.isGuest) 1 else 0))
        dest.writeInt((if (this.isSocialMediaAccount) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Customer> = object : Parcelable.Creator<Customer> {
            override fun createFromParcel(source: Parcel): Customer {
                return Customer(source)
            }

            override fun newArray(size: Int): Array<Customer?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Only firstName and isGuest are set, so customerId stays 0 and every other string is "".
         */
        fun createGuestCustomer() = Customer(firstName = "Guest", isGuest = true)
    }

    /**
     * The reads run in the order writeToParcel wrote: one string, two ints, the remaining strings,
     * then two ints that become the booleans. They are passed by position to the defaulted
     * constructor.
     */
    constructor(`in`: Parcel) : this (
        `in`.readString(),
        `in`.readInt(),
        `in`.readInt(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        1 == `in`.readInt(),
        1 == `in`.readInt()
    )


}
