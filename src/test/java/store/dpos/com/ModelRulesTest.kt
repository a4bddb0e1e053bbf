/*
 * Checks model rules with no running app: topic naming and subscription, the order of registration
 * steps, nesting order items under their parents, joining loyalty ids, and the status rules of
 * store info replies read with Gson. Each test builds its models directly or from JSON and asserts
 * the results of single calls, so a failure points at one model method.
 */
package store.dpos.com

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import store.dpos.com.amazonaws.mobile.push.SnsTopic
import store.dpos.com.v2.api.response.StoreInfoResponse
import store.dpos.com.v2.model.Order
import store.dpos.com.v2.model.OrderItem
import store.dpos.com.v2.model.RegistrationStep
import store.dpos.com.v2.model.RegistrationStep.*
import store.dpos.com.v2.model.loyalty.Loyalty

/** The models' own rules: plain JVM, no Android classes. */
class ModelRulesTest {

    @Test
    fun snsTopicNameAndSubscription() {
        // The display name is the part after the ARN's last colon, and a name with no colon is
        // kept whole. An empty subscription ARN counts as unsubscribed, just like null.
        val topic = SnsTopic("arn:aws:sns:us-east-1:1:store-news", null)
        assertEquals("store-news", topic.toString())
        assertEquals("plain", SnsTopic("plain", "").displayName)
        assertFalse(topic.isSubscribed)
        topic.subscriptionArn = ""
        assertFalse(topic.isSubscribed)
        topic.subscriptionArn = "arn:aws:sns:us-east-1:1:store-news:42"
        assertTrue(topic.isSubscribed)
    }

    @Test
    fun registrationStepsRunInOrderAndEndAtSave() {
        // Steps are looked up by number. Values out of range, below or above, fall back to
        // SAVE_USER, and SAVE_USER's next step is itself.
        assertEquals(UPDATE_DETAILS, RegistrationStep.getStepByValue(2))
        assertEquals(SAVE_USER, RegistrationStep.getStepByValue(-1))
        assertEquals(SAVE_USER, RegistrationStep.getStepByValue(9))
        assertEquals(listOf(SELECT_STORE, UPDATE_DETAILS, UPDATE_ADDRESS, SAVE_USER, SAVE_USER),
            listOf(FB_INTRO, SELECT_STORE, UPDATE_DETAILS, UPDATE_ADDRESS, SAVE_USER).map { it.nextStep() })
    }

    @Test
    fun parentedItemsNestChildrenUnderTopLevelItems() {
        fun item(cart: Long, parent: Long, desc: String) = OrderItem(1, cart, "p$cart", desc, parent, 1.0)
        // Item 5 names parent 9, which does not exist, and cart id 1 appears twice.
        val items = arrayListOf(item(1, 0, "Pizza"), item(2, 1, "Olives"), item(3, 1, "Ham"), item(4, 0, "Chips"),
            item(5, 9, "Orphan"), item(1, 0, "Pizza again"))
        // Sorted because the order of the returned items is not asserted.
        val parents = Order(items = items).getParentedItems().sortedBy { it.cart_id }
        // Only parent-0 items are top level. Of the two items with cart id 1, only the first is
        // kept, and the orphan is dropped.
        assertEquals(listOf("Pizza", "Chips"), parents.map { it.description })
        assertEquals(listOf("Olives", "Ham"), parents[0].subItems!!.map { it.description })
        assertTrue(parents[1].subItems!!.isEmpty())
        // The originals keep a null subItems, so the returned parents are new objects.
        assertNull(items[0].subItems)
        assertTrue(Order().getParentedItems().isEmpty())
        assertTrue(Order(items = arrayListOf()).getParentedItems().isEmpty())
    }

    @Test
    fun loyaltyIdsJoinedWithUnderscore() {
        // As the loyalty reply is read: a list entry may be null.
        fun ids(vararg id: Int?) = Gson().fromJson("""{"collected_items":[${id.joinToString { it?.let { "{\"id\":$it}" } ?: "null" }}]}""",
            Loyalty::class.java).buildIds()
        assertEquals("4_7_9", ids(4, 7, 9))
        // Null entries are skipped without leaving an empty gap.
        assertEquals("4_9", ids(4, null, 9))
        assertEquals("5", ids(5))
        // An empty list and a missing list both give an empty string.
        assertEquals("", ids())
        assertEquals("", Loyalty().buildIds())
    }

    private fun info(json: String) = Gson().fromJson(json, StoreInfoResponse::class.java)

    @Test
    fun deliveryAndPickupShownWhileTakingOrPreOrdering() {
        // The status match ignores case. Offline is not shown, and a missing estimate reads as 0.
        val r = info("""{"delivery":{"status":"TAKING_ORDERS","estimate_time":25},"pickup":{"status":"offline"}}""")
        assertTrue(r.delivery!!.isShown())
        assertFalse(r.delivery!!.isPreOrdering())
        assertEquals("25 mins. est.", r.delivery!!.getEstimate_time())
        assertFalse(r.pickup!!.isShown())
        assertEquals("0 mins. est.", r.pickup!!.getEstimate_time())
        val pre = info("""{"delivery":{},"pickup":{"status":"PreOrdering"}}""")
        assertTrue(pre.pickup!!.isShown())
        assertFalse(pre.delivery!!.isShown())
        // Pre-ordering in either pickup or delivery makes the whole reply pre-ordering.
        assertTrue(pre.isPreOrdering())
        assertFalse(r.isPreOrdering())
        assertTrue(info("""{"delivery":{"status":"preordering"}}""").isPreOrdering())
    }

    @Test
    fun storeOnlineAndPreOrderingRules() {
        fun store(json: String) = info("""{"store":$json}""").store!!
        // A missing status counts as not online.
        assertTrue(store("""{"status":"ONLINE"}""").isOnline())
        assertFalse(store("""{"status":"offline"}""").isOnline())
        assertFalse(store("{}").isOnline())
        // Pre-ordering needs pre-order 1 and a non-empty start time; losing either one turns it
        // off.
        assertTrue(store("""{"pre-order":1,"pre-order_start_time":"08:00:00"}""").isPreOrdering())
        assertFalse(store("""{"pre-order":1,"pre-order_start_time":""}""").isPreOrdering())
        assertFalse(store("""{"pre-order":0,"pre-order_start_time":"08:00:00"}""").isPreOrdering())
        assertFalse(store("""{"pre-order":1}""").isPreOrdering())
        // The response's pre-ordering follows delivery and pickup only.
        assertFalse(info("""{"store":{"pre-order":1,"pre-order_start_time":"08:00:00"}}""").isPreOrdering())
    }
}
