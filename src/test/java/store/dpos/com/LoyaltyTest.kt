/*
 * Checks the loyalty screen and reward claiming for a customer logged in through webLoginJane
 * before each test. The loyalty fragment is opened from the drawer and read through its tab
 * buttons, texts and stamp list. A claim then passes through the pickup or delivery choice, if
 * none was made, to the ordering web view. Once the page finishes loading, its script call has to
 * carry the reward's stamp ids joined with underscores.
 */
package store.dpos.com

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.adapter.StampAdapter
import store.dpos.com.v2.ui.fragment.LoyaltyFragment
import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment
import store.dpos.com.v2.ui.fragment.WebViewFragment
import store.dpos.com.v2.util.TempDataMgr
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoyaltyTest : AppTest() {

    private lateinit var main: MainActivity

    @Before
    fun login() {
        main = webLoginJane()
    }

    /**
     * The text of the TextView with that id under this view, as a plain string.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun stampsRewardsRedeemedAndClaim() {
        val v = webDrawer<LoyaltyFragment>(main, R.string.menu_loyalty).view!!
        // Runs queued main-thread work for 100 ms so the loyalty reply fills the screen before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf("1/3 Stamps", "1 Rewards", "1 Redeemed"),
                listOf(R.id.btnLoyaltyStamps, R.id.btnLoyaltyRewards, R.id.btnLoyaltyRedeemed).map { v.text(it) })
        assertEquals("You have collected 1/3 tokens with the average value of $8.50", v.text(R.id.txtLoyaltyCollection))
        val list = v.findViewById<ViewGroup>(R.id.rvStamps)
        // One filled drawable and then two empty ones, matching 1 of 3 stamps.
        assertEquals(listOf(R.drawable.stamp_filled, R.drawable.empty_stamp, R.drawable.empty_stamp), (0 until list.childCount)
                .map { shadowOf(list.getChildAt(it).findViewById<ImageView>(R.id.imgStamp).drawable).createdFromResId })
        // The screen's own claim button stays disabled at 1 of 3 stamps.
        assertFalse(v.findViewById<View>(R.id.btnLoyaltyClaim).isEnabled)
        // A holder that showed an empty stamp, bound again to a collected one, shows it filled.
        val stamps = (list as RecyclerView).adapter as StampAdapter
        // Binding position 2 and then 0 on one holder mimics recycling. The image has to be set on
        // every bind, not only for collected stamps.
        val recycled = stamps.onCreateViewHolder(list, 0).also { stamps.onBindViewHolder(it, 2); stamps.onBindViewHolder(it, 0) }
        assertEquals(R.drawable.stamp_filled, shadowOf(recycled.itemView.findViewById<ImageView>(R.id.imgStamp).drawable).createdFromResId)

        // The Redeemed tab lists past redemptions with their order count and time. The Rewards tab
        // then shows one claimable reward first.
        v.findViewById<View>(R.id.btnLoyaltyRedeemed).performClick()
        assertTrue(texts(list).containsAll(listOf("Number of orders: 3", "2024-04-20 18:00:00")))
        v.findViewById<View>(R.id.btnLoyaltyRewards).performClick()
        assertEquals("You have collected enough tokens with the average value of 8.5", texts(list)[0])
        list.getChildAt(0).findViewById<View>(R.id.btnClaim).performClick()

        // No pickup or delivery chosen yet: that choice comes first, then the ordering page claims.
        webShown<PickupDeliveryFragment>(main).view!!.findViewById<View>(R.id.viewPickup).performClick()
        val web = webShown<WebViewFragment>(main)
        webFinished(web)
        // The claim runs only after the page finishes loading, with the reward's ids 5004, 5005
        // and 5006 joined by underscores.
        assertTrue(webAjax(web).contains("'tokens':'5004_5005_5006'"))
    }

    @Test
    fun claimAfterChoosingGoesStraightToOrderingPageOnce() {
        // Delivery is chosen first, so the claim below goes straight to the ordering page.
        webShown<PickupDeliveryFragment>(main).view!!.findViewById<View>(R.id.viewDelivery).performClick()
        webShown<WebViewFragment>(main)
        val v = webDrawer<LoyaltyFragment>(main, R.string.menu_loyalty).view!!
        v.findViewById<View>(R.id.btnLoyaltyRewards).performClick()
        v.findViewById<ViewGroup>(R.id.rvStamps).getChildAt(0).findViewById<View>(R.id.btnClaim).performClick()
        val web = webShown<WebViewFragment>(main)
        webFinished(web)
        assertTrue(webAjax(web).contains("'tokens':'5004_5005_5006'"))
        // A later page of the same visit does not claim again.
        webFinished(web, shadowOf(web.mWebView).lastLoadedUrl + "&page=item")
        assertFalse(webAjax(web).contains("redeem_stamp"))
    }

    @Test
    fun failedRefreshShowsNotAvailable() {
        val v = webDrawer<LoyaltyFragment>(main, R.string.menu_loyalty).view!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Removing the token makes the backend refuse the next refresh, which the pull then
        // triggers.
        synchronized(backend.state) { backend.state.tokens.remove(TempDataMgr.accessToken) }
        webPull(v.findViewById(R.id.loyaltySwipe))
        waitFor { v.findViewById<View>(R.id.txtLoyaltyNotAvailable).visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.loyalty_not_available), v.text(R.id.txtLoyaltyNotAvailable))
        // On failure the stamp list and the claim button are hidden, not just emptied.
        assertEquals(View.GONE, v.findViewById<View>(R.id.rvStamps).visibility)
        assertEquals(View.GONE, v.findViewById<View>(R.id.btnLoyaltyClaim).visibility)
    }
}
