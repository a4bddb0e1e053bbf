/*
 * Generic reply that carries only a numeric response code and a message.
 */
package store.dpos.com.v2.api.response

data class CommonResponse (
    var response_code: Int,
    var message: String
)
