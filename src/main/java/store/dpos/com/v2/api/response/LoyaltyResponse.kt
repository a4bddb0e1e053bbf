/*
 * Wraps the one loyalty object carried by a loyalty reply.
 */
package store.dpos.com.v2.api.response

import store.dpos.com.v2.model.loyalty.Loyalty

data class LoyaltyResponse(

    var loyalty: Loyalty

)
