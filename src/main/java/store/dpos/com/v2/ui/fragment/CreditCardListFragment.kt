/*
 * Lists the user's saved credit cards and adds new ones by scanning a card with card.io and
 * tokenizing it through Braintree. Adding runs in steps: the add button asks the presenter for a
 * client token, and the presenter hands it to showCreditCardScannerWithToken. That method builds a
 * BraintreeFragment with nonce and error listeners, then opens the scanner. onActivityResult turns
 * the scan into a CardBuilder and tokenizes it, and the nonce listener passes the nonce to
 * presenter.addCreditCard. pendingCard carries a scanned card across a new token when
 * braintreeFragment is still null.
 */
package store.dpos.com.v2.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.Card
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.CardBuilder

import dagger.android.support.AndroidSupportInjection

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

import javax.inject.Inject

import store.dpos.com.R
import store.dpos.com.v1.model.OOCreditCard
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.extension.visibleIf
import store.dpos.com.v2.ui.adapter.OOCreditCardAdapter
import store.dpos.com.v2.ui.mvp.contract.BaseContract
import store.dpos.com.v2.ui.mvp.contract.CreditCardListContract
import store.dpos.com.v2.util.CurrentLocationMgr

/**
 * Credit card list fragment
 */

class CreditCardListFragment : BaseFragment(), CreditCardListContract.View, OOCreditCardAdapter.OOCreditCardCallback {
    val TAG = "CCListVw"
    /**
     * Request code that onActivityResult matches to recognise the scanner's result.
     */
    val REQ_SCAN = 1

    @Inject override lateinit var presenter: CreditCardListContract.Presenter
    /**
     * Replaced on each token delivery and null until the first one, which onActivityResult checks
     * before tokenizing.
     */
    var braintreeFragment: BraintreeFragment? = null
    // A scanned card waiting for a new BraintreeFragment (this fragment was recreated meanwhile).
    var pendingCard: CardBuilder? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_creditcard_list, container, false)
    }

    override fun onAttach(context: Context?) {
        // Injection runs before super.onAttach, so presenter is set before any later callback
        // reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Wires the add button, list layout and swipe refresh first and attaches the presenter last,
     * so callbacks the presenter triggers find the views already set up.
     */
    override fun init() {
        //Default add credit card
        view!!.findViewById<FloatingActionButton>(R.id.fabAddCC).setOnClickListener {
            OOApplication.logToCrashlytics(TAG, "Add credit card clicked")
            // The scanner is not opened here; it starts only when the presenter delivers a token
            // to showCreditCardScannerWithToken.
            presenter.createBraintreeToken()
        }

        view!!.findViewById<RecyclerView>(R.id.rvCreditCards).layoutManager = LinearLayoutManager(activity)

        view!!.findViewById<SwipeRefreshLayout>(R.id.ccSwipe).setOnRefreshListener {
            OOApplication.logToCrashlytics(TAG, "CC Swiped")
            presenter.loadCreditCardListFromCloud()
        }

        presenter.attachView()
    }

    override fun updateTheme() {
        CurrentLocationMgr.setFabTheme(view!!.findViewById(R.id.fabAddCC))
    }

    override fun deleteCC(creditCard: OOCreditCard) {
        OOApplication.logToCrashlytics(TAG, "Delete credit card clicked")
        // Only the card's token is sent to the presenter.
        presenter.deleteCreditCard(creditCard.card_token)
    }

    override fun showCreditCards(cardList: List<OOCreditCard>) {
        OOApplication.logToCrashlytics(TAG, "Show credit cards")
        // A fresh adapter is built on every call instead of updating the previous one.
        val adapter = OOCreditCardAdapter(cardList, this)
        view!!.findViewById<RecyclerView>(R.id.rvCreditCards).adapter = adapter
        adapter.notifyDataSetChanged()

        // For example, an empty list shows the empty-state text and three cards hide it.
        view!!.findViewById<TextView>(R.id.txtEmptyData).visibleIf(cardList.isEmpty())
    }


    override fun showCreditCardScannerWithToken(clientToken: String) {
        try {
            // Throws InvalidArgumentException for an unusable token, caught below. Each call
            // replaces any earlier fragment, so listeners are added to the new one only.
            braintreeFragment = BraintreeFragment.newInstance(activity, clientToken)
            braintreeFragment?.addListener(PaymentMethodNonceCreatedListener {
                OOApplication.logToCrashlytics(TAG, "Nonce has been created")
                Log.d(TAG, "NONCE CREATED")
                // Both listeners hide the loader that was shown when tokenizing began.
                hideLoadingIndicator()
                // A null or empty nonce is reported as token_failed rather than added.
                if (it.nonce != null && it.nonce.isNotEmpty()) {
                    OOApplication.logToCrashlytics(TAG, "Proceeding addtition")
                    presenter.addCreditCard(it.nonce)
                } else {
                    OOApplication.logToCrashlytics(TAG, "But it is null")
                    showMessage(R.string.token_failed)
                }
            })
            braintreeFragment?.addListener(BraintreeErrorListener {
                OOApplication.logToCrashlytics(TAG, "Error on braintree : " + it.message)
                hideLoadingIndicator()
                it.printStackTrace()
                // The empty-string prefix makes the argument a String, so the text overload of
                // showMessage is used instead of the resource-id one.
                showMessage(""+it.message)
            })
            // The scanner starts only after both listeners are attached, so the tokenize result
            // from the scan is always delivered to one of them. A card already scanned is
            // tokenized instead.
            val card = pendingCard
            // Cleared before tokenizing so a later token does not tokenize the same card again.
            pendingCard = null
            if (card != null) {
                showLoadingIndicator(R.string.verifying_cc)
                Card.tokenize(braintreeFragment, card)
            } else {
                startCCScan()
            }
        } catch (e: InvalidArgumentException) {
            e.printStackTrace()
            OOApplication.logToCrashlytics(TAG, "Error on braintree : " + e.message)
            // There was an issue with your authorization string.
            Log.d(TAG, "braintree fragment ERROR attachView!")
            showMessage(R.string.token_failed)
        }
    }

    /**
     * Kept as one shared instance so hideLoadingIndicator can remove exactly this pending
     * callback.
     */
    private val showRefreshing = Runnable {
        view!!.findViewById<SwipeRefreshLayout>(R.id.ccSwipe)?.isRefreshing = true
    }

    override fun showSwipeLoader() {
        // With the 100 ms delay, a hide that arrives sooner stops the spinner from appearing at
        // all.
        view!!.findViewById<SwipeRefreshLayout>(R.id.ccSwipe)?.postDelayed(showRefreshing, 100)
    }

    override fun hideLoadingIndicator() {
        super.hideLoadingIndicator()
        // A show still pending from showSwipeLoader is dropped, and clearing the refresh flag is
        // posted to the view's queue.
        view!!.findViewById<SwipeRefreshLayout>(R.id.ccSwipe)?.removeCallbacks(showRefreshing)
        view!!.findViewById<SwipeRefreshLayout>(R.id.ccSwipe)?.post {
            view!!.findViewById<SwipeRefreshLayout>(R.id.ccSwipe)?.isRefreshing = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and results with no data or no scan-result extra, are ignored.
        if (requestCode == REQ_SCAN && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            val scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)
            var cardBuilder = CardBuilder()

            cardBuilder = cardBuilder.cardNumber(scanResult.getFormattedCardNumber())

            // Expiry is added only when card.io marks it valid; month 7 and year 2027 give
            // "7/2027".
            if(scanResult.isExpiryValid){
                cardBuilder = cardBuilder.expirationDate("${scanResult.expiryMonth}/${scanResult.expiryYear}")
            }

            if (scanResult.cvv != null) {
                cardBuilder = cardBuilder.cvv(scanResult.cvv)
            }

            // Recreated while the scanner was open: this instance has no BraintreeFragment yet, so
            // a new token makes one and the card is tokenized then.
            if (braintreeFragment == null) {
                pendingCard = cardBuilder
                // Returns before showing the loader; showCreditCardScannerWithToken shows it when
                // it tokenizes the pending card.
                presenter.createBraintreeToken()
                return
            }

            // Tokenizing is asynchronous, so the loader stays up until the nonce or error listener
            // hides it.
            showLoadingIndicator(R.string.verifying_cc)

            //Obtain nonce
            Card.tokenize(braintreeFragment, cardBuilder)
            Log.d(TAG, "STARTED TOKENIZING!")
        }
    }

    private fun startCCScan(){
        OOApplication.logToCrashlytics(TAG, "Starting credit card scanner")
        val scanIntent = Intent(context, CardIOActivity::class.java)

        // The scanner is asked to require expiry and CVV, though onActivityResult still checks
        // each before using it.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)

        // The result comes back to onActivityResult under REQ_SCAN.
        startActivityForResult(scanIntent, REQ_SCAN)
    }
}
