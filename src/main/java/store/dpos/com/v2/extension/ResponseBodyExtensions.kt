/*
 * Turns an HTTP response body holding a JSON object with an "orders" array into Order objects,
 * each with its list of OrderItem. Missing or non-numeric totals, ids and prices fall back to
 * zero. A missing required field, such as order_time, count or plu, ends the whole parse, and only
 * the orders finished before it are returned.
 */
package store.dpos.com.v2.extension

import okhttp3.ResponseBody
import org.json.JSONObject
import store.dpos.com.v2.model.Order
import store.dpos.com.v2.model.OrderItem

fun ResponseBody.toOrderList(): MutableList<Order> {
    val orders = mutableListOf<Order>()

    try {
        // string() reads the whole body and closes it, so the body cannot be read again after this
        // call.
        val mainObject = JSONObject(string())
        val ordersArray = mainObject.getJSONArray("orders")

        // For an empty array the range 0..-1 is empty, so no order is built and an empty list is
        // returned.
        for (i in 0..ordersArray.length() - 1) {
            val order = Order()
            val orderJson = ordersArray.getJSONObject(i)

            order.items = ArrayList()
            order.order_id = orderJson.getInt("order_id")

            // An absent or non-numeric total becomes 0.0 rather than aborting the order.
            try {
                order.discount_total = orderJson.getDouble("discount_total")
            } catch (ignored: Exception) {
                order.discount_total = 0.0
            }

            try {
                order.total = orderJson.getDouble("total")
            } catch (ignored: Exception) {
                order.total = 0.0
            }

            order.order_time = orderJson.getString("order_time")
            order.order_type = orderJson.getString("order_type")
            order.payment_type = orderJson.getString("payment_type")

            if (orderJson.has("items")) {
                val itemsJsonArray = orderJson.getJSONArray("items")

                if (itemsJsonArray != null) {

                    if (itemsJsonArray.length() > 0) {
                        for (j in 0..itemsJsonArray.length() - 1) {
                            val item = OrderItem()
                            val orderItemJson = itemsJsonArray.getJSONObject(j)

                            item.count = orderItemJson.getInt("count")
                            item.description = orderItemJson.getString("description")


                            try {
                                item.cart_id = orderItemJson.getLong("cart_id")
                            } catch (e: Exception) {
                                // Without a numeric cart_id, the parent_id is used instead
                                if (orderItemJson.optString("parent_id") == null || orderItemJson.optString("parent_id").isEmpty()) {
                                    item.cart_id = 0
                                } else {
                                    // A parent_id that is not numeric makes toLong throw
                                    // NumberFormatException, which escapes to the outer catch and
                                    // stops all parsing.
                                    item.cart_id = orderItemJson.optString("parent_id").toLong()
                                }
                            }

                            item.plu = orderItemJson.getString("plu")

                            try {
                                // parent_id may arrive as a number or a numeric string: "12" gives
                                // 12, and an empty string or a missing key gives 0.
                                item.parent_id = orderItemJson.getLong("parent_id")
                            } catch (e: Exception) {
                                if (orderItemJson.optString("parent_id") == null || orderItemJson.optString("parent_id").isEmpty()) {
                                    item.parent_id = 0
                                } else {
                                    item.parent_id = orderItemJson.optString("parent_id").toLong()
                                }
                            }

                            // getDouble already accepts numeric strings, so the fallback only sees
                            // a missing or non-numeric price. An empty string gives 0.0, while a
                            // missing key makes getString throw and ends the parse.
                            try {
                                item.price = orderItemJson.getDouble("price")
                            } catch (e: Exception) {
                                val priceDbl = orderItemJson.getString("price")

                                if (priceDbl == null || priceDbl.isEmpty()) {
                                    item.price = 0.0
                                } else {
                                    item.price = priceDbl.toDouble()

                                }
                            }

                            order.items?.add(item)
                        }
                    }
                }
            }

            // Orders that have no items key, or an empty items array, are left out of the result.
            if (order.items?.isNotEmpty() == true) {
                orders.add(order)
            }
        }
    } catch (ex: Exception) {
        // The failure is printed and swallowed, so the caller gets the orders completed before the
        // failing one rather than an exception.
        ex.printStackTrace()

    }

    return orders
}
