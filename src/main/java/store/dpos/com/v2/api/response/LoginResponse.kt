/*
 * Wraps the non-null customer object carried in a login reply.
 */
package store.dpos.com.v2.api.response

import store.dpos.com.v2.model.customer.Customer

data class LoginResponse(var customer: Customer)
