/*
 * Reply made of a numeric response code and a non-null message.
 */
package store.dpos.com.v2.api.response

data class AddressResponse (

    var response_code: Int,
    var message: String

)
