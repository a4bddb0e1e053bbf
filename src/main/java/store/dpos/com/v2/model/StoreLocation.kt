/*
 * Holds one store's details, contact data and mobile theme settings as a Realm record keyed by
 * clientId, filled from JSON whose keys the SerializedName annotations map onto the properties.
 * The init block sets each nullable text field to an empty string and hideDistance to 0, so a new
 * instance starts without nulls until parsing or other code overwrites them. getCompleteAddress
 * then joins the four address parts into one line.
 */
package store.dpos.com.v2.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import store.dpos.com.v2.extension.cleanAddress

open class StoreLocation : RealmObject() {


    /**
     * Primary key, so Realm holds at most one record for each client_id value.
     */
    @SerializedName("client_id")
    @PrimaryKey
    var clientId: Int = 0

    @SerializedName("client_code")
    var clientCode: String? = ""

    @SerializedName("client_url")
    var clientUrl: String? = ""

    @SerializedName("account_id")
    var accountId: Int = 0

    @SerializedName("client_account_name")
    var clientAccountName: String? = ""

    @SerializedName("client_address")
    var clientAddress: String? = ""

    @SerializedName("client_suburb")
    var clientSuburb: String? = ""

    @SerializedName("client_postcode")
    var clientPostCode: String? = ""

    @SerializedName("client_state")
    var clientState: String? = ""

    @SerializedName("client_phone")
    var clientPhone: String? = ""

    @SerializedName("timezone")
    var timeZone: String? = ""

    @SerializedName("store_name")
    var storeName: String? = ""

    /**
     * With no SerializedName, Gson's default naming matches the JSON keys lat and lng by property
     * name.
     */
    var lat: Double = 0.0

    var lng: Double = 0.0

    @SerializedName("mobile_background_image_url")
    var themeBgImage: String? = ""

    @SerializedName("mobile_logo_url")
    var themeLogoImage: String? = ""

    @SerializedName("mobile_background_colour")
    var themeBgColor: String? = ""

    @SerializedName("mobile_font_colour")
    var themeFontColor: String? = ""

    @SerializedName("mobile_header_colour")
    var themeHeaderColor: String? = ""

    @SerializedName("mobile_primary_colour")
    var themePrimaryColor: String? = ""


    @SerializedName("mobile_secondary_colour")
    var themeSecondaryColor: String? = ""

    @SerializedName("mobile_label_colour")
    var themeLabelColor: String? = ""

    @SerializedName("mobile_button_colour")
    var themeButtonColor: String? = ""

    @SerializedName("mobile_button_text_colour")
    var themeButtonTextColor: String? = ""

    @SerializedName("hide_distance")
    var hideDistance: Int? = 0

    @SerializedName("alert_text_mobile")
    var alertText: String? = ""


    init {
        clientCode = ""
        clientUrl = ""
        clientAccountName = ""
        clientAddress = ""
        clientSuburb = ""
        clientPostCode = ""
        clientState = ""
        clientPhone = ""
        timeZone = ""
        storeName = ""
        themeBgImage = ""
        themeLogoImage = ""
        themeBgColor = ""
        themeFontColor = ""
        themeHeaderColor = ""
        themePrimaryColor = ""
        themeSecondaryColor = ""
        themeLabelColor = ""
        themeButtonColor = ""
        themeButtonTextColor = ""
        hideDistance = 0
        alertText = ""
    }

    /**
     * Null parts become empty strings: address "1 Main St", suburb null, state "NSW" and postcode
     * "2000" give "1 Main St  NSW 2000", with a double space, before cleanAddress runs on it.
     */
    fun getCompleteAddress(): String {
        val completeAddress = "${clientAddress ?: ""} ${clientSuburb ?: ""} ${clientState ?: ""} ${clientPostCode ?: ""}"
        return completeAddress.cleanAddress()
    }
}
