/*
 * Holds one collected order's fields. Every property is mutable and has a default, so no-argument
 * construction works.
 */
package store.dpos.com.v2.model.loyalty

data class CollectedItem(
        var id: Int = 0,
        var order_id: Int = 0,
        var order_time: String = "",
        var order_type: String = "",
        var total_price: Double = 0.0,
        var row_number: Int = 0,
        var number_order: Int = 0
)
