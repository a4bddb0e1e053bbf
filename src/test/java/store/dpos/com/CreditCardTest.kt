/*
 * Covers the saved cards screen against the test backend: listing and deleting a card, adding one
 * from a scan result, a cancelled scan and an expired session. Adding goes through the backend's
 * client token and then the card scanner activity. The scanner's result is fed back to the screen,
 * and the card is stored with a nonce for customer 1001. janeCards reads the last four digits the
 * backend holds for that customer, under the state's lock.
 */
package store.dpos.com

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.fragment.CreditCardListFragment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CreditCardTest : AppTest() {

    private lateinit var main: MainActivity
    private lateinit var cards: CreditCardListFragment
    private val rows get() = cards.view!!.findViewById<ViewGroup>(R.id.rvCreditCards)
    private val janeCards get() = synchronized(backend.state) { backend.state.cards.filter { it.customer_id == 1001 }.map { it.card_last4 } }

    private fun openCards(expireSession: Boolean = false) {
        main = logIn()
        // Removing every token that maps to customer 1001 makes the app's later calls fail while
        // it still holds its token.
        if (expireSession) synchronized(backend.state) { backend.state.tokens.values.removeAll { it == 1001 } }
        cards = accountDrawer(main, R.string.menu_saved_cards)
    }

    /** Taps add; the client token comes back and the card scanner opens. */
    private fun startScan(): Intent {
        cards.view!!.findViewById<View>(R.id.fabAddCC).performClick()
        return startedScreen(main, CardIOActivity::class.java)
    }

    /**
     * The expiry year is two years after the current one, so the scanned card is never already
     * expired.
     */
    private fun scanned(number: String) = Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT,
        CreditCard(number, 12, Calendar.getInstance().get(Calendar.YEAR) + 2, "123"))

    @Test
    fun listsAndDeletesASavedCard() {
        openCards()
        waitFor { texts(rows).contains("ending in 1111") }
        assertTrue(texts(accountRow(rows, "ending in 1111")).contains("Visa"))
        accountRow(rows, "ending in 1111").findViewById<View>(R.id.btnDeleteCreditCard).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "Credit card has been deleted" && !texts(rows).contains("ending in 1111") }
        assertFalse(janeCards.contains("1111"))
    }

    @Test
    fun addsAScannedCardThroughItsNonce() {
        openCards()
        val scan = startScan()
        assertTrue(scan.getBooleanExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false) && scan.getBooleanExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false))
        // Robolectric does not run the scanner, so its result is delivered to the main screen by
        // hand.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, scanned("5555555555554444"))

        waitFor { texts(rows).contains("ending in 4444") }
        assertEquals("Credit card has been added", ShadowToast.getTextOfLatestToast())
        synchronized(backend.state) {
            val card = backend.state.cards.single { it.card_last4 == "4444" }
            assertEquals(listOf(1001, "MasterCard"), listOf(card.customer_id, card.card_type))
            assertTrue(card.nonce.startsWith("cardnonce-mastercard-"))
            // The client token issued for the scan must belong to the same customer.
            assertTrue(backend.state.client_tokens.containsValue(1001))
        }
    }

    @Test
    fun aScanReturningToANewInstanceOfTheScreenAddsTheCard() {
        openCards()
        startScan()
        // The screen is made anew while the scanner is open (as when its activity is recreated).
        val fresh = accountDrawer<CreditCardListFragment>(main, R.string.menu_saved_cards)
        // The result is handed straight to the new fragment with its own REQ_SCAN, so the card
        // must be added without the old instance.
        fresh.onActivityResult(fresh.REQ_SCAN, Activity.RESULT_OK, scanned("4012888888881881"))
        waitFor { janeCards.contains("1881") }
        // The new instance must not start a second scanner while it handles the result.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == CardIOActivity::class.java.name })
    }

    @Test
    fun aCancelledScanAddsNoCard() {
        openCards()
        val before = janeCards
        val scan = startScan()
        shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null)
        waitFor { true }
        // The progress dialog shown while adding must be dismissed even when the scan is
        // cancelled.
        assertFalse(cards.progressDialog!!.isShowing)
        assertEquals(before, janeCards)
    }

    @Test
    fun anExpiredSessionShowsNoCardsAndOpensNoScanner() {
        openCards(expireSession = true)
        // With the token rejected, the list load fails and the empty message is shown instead of
        // rows.
        waitFor { cards.view!!.findViewById<View>(R.id.txtEmptyData).visibility == View.VISIBLE }
        assertEquals(0, rows.childCount)
        cards.view!!.findViewById<View>(R.id.fabAddCC).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.something_went_wrong) }
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == CardIOActivity::class.java.name })
    }
}
