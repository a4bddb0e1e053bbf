/*
 * Holds a customer's loyalty data with nullable item lists. Two helpers count the collected items
 * and join their ids, treating a null list as empty.
 */
package store.dpos.com.v2.model.loyalty

class Loyalty(
) {
    var collected_items: MutableList<CollectedItem>?= null

    var customer_id: Int = 0

    var loyalty_plu: String? = null

    var loyalty_scheme: Int = 0

    var number_of_orders: Int = 0

    var redeemed_items: MutableList<RedeemedItem>? = null

    var remaining_token: MutableList<RemainingToken>? = null

    var reward_price: Double = 0.0

    /**
     * Returns 0 when collected_items is null, otherwise one per element.
     */
    fun getCollectedItemsSize(): Int {
        var ctr: Int = 0;
        collected_items?.forEach {
            it?.apply {
                ctr += 1
            }
        }
        return ctr
    }

    /**
     * Joins the ids with underscores and no trailing separator. For example, ids 4, 9 and 12 give
     * "4_9_12", while a null or empty list gives "".
     */
    fun buildIds(): String{
        var ids: String = ""
        collected_items?.apply {
            val totalSize = this.size
            for (i in 0..totalSize-1){
                val col_item: CollectedItem? = this[i]
                col_item?.apply {
                    ids += this.id.toString()
                    if(i+1 != totalSize)
                        ids += "_"
                }
            }
        }
        return ids
    }

}
