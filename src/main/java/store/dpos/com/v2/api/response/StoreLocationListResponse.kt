/*
 * Store location list, mapped from the JSON key locations instead of the property name.
 */
package store.dpos.com.v2.api.response

import com.google.gson.annotations.SerializedName

import store.dpos.com.v2.model.StoreLocation

data class StoreLocationListResponse(

    @SerializedName("locations")
    var storeLocations:ArrayList<StoreLocation>
)
