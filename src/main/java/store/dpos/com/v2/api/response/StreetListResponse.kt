package store.dpos.com.v2.api.response

import store.dpos.com.v2.model.StoreStreet

/**
 * The streets the account delivers to, under the JSON key "streets".
 */
data class StreetListResponse(
    var streets: ArrayList<StoreStreet>
)
