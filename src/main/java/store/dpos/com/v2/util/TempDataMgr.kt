/*
 * Keeps session data in one shared object: the current customer and cached streets, loyalty,
 * addresses, orders and credit cards, each null until set, with reset clearing them all.
 */
package store.dpos.com.v2.util

import store.dpos.com.v1.model.OOCreditCard
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.model.Order
import store.dpos.com.v2.model.StoreStreet
import store.dpos.com.v2.model.customer.Customer
import store.dpos.com.v2.model.customer.CustomerAddress
import store.dpos.com.v2.model.loyalty.Loyalty

object TempDataMgr
{
    val TAG = "TempDataMgr"

    // accessToken is read from here, so setting this to null also empties the token.
    var currentCustomer: Customer? = null
    var streets: List<StoreStreet>? = null
    var loyalty: Loyalty? = null
    var addresses: MutableList<CustomerAddress>? = null
    var orders: MutableList<Order>? = null
    var creditCards: List<OOCreditCard>? = null

    // Reads always come from the current customer; the stored value is not used
    var accessToken: String = ""
        get() = currentCustomer?.accessToken ?: ""

    fun reset()
    {
        OOApplication.logToCrashlytics(TAG, "Resetting temp data")
        currentCustomer = null
        streets = null
        loyalty = null
        addresses = null
        orders = null
        creditCards = null
        // This only sets the unused backing field; the token already reads empty because
        // currentCustomer was cleared above.
        accessToken = ""
    }
}
