/*
 * Wraps the saved customer, declared nullable so it may be absent.
 */
package store.dpos.com.v2.api.response

import store.dpos.com.v2.model.customer.Customer

data class SaveCustomerResponse (
    val customer: Customer?
)
