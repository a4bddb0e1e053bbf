/*
 * One redemption's price, order count, average and date, all mutable and defaulted.
 */
package store.dpos.com.v2.model.loyalty

data class RedeemedItem(
        var total_price: Double = 0.0,
        var order_count: Int = 0,
        var total_average: Double = 0.0,
        var redemption_date: String = ""
)
