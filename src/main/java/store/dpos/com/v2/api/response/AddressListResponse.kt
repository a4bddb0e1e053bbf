/*
 * Response body holding the customer's details, which may be null.
 */
package store.dpos.com.v2.api.response

import store.dpos.com.v2.model.customer.CustomerDetails

data class AddressListResponse (
    val customer: CustomerDetails?
)
