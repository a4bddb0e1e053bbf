/*
 * Pairs an ids string with a price; both properties are mutable and defaulted.
 */
package store.dpos.com.v2.model.loyalty

data class RemainingToken(
        var ids: String = "",
        var price: Double = 0.0
)
