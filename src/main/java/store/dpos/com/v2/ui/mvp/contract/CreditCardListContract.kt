/*
 * Pairs the view and presenter for saved credit cards. The presenter loads cards and deletes one
 * by card token. It also creates a Braintree token, which showCreditCardScannerWithToken takes,
 * and adds a card from a nonce string.
 */
package store.dpos.com.v2.ui.mvp.contract

import store.dpos.com.v1.model.OOCreditCard
import store.dpos.com.v2.ui.interfaces.HasDisposable
import store.dpos.com.v2.ui.interfaces.HasPresenter

interface CreditCardListContract {

    interface View : BaseContract.View, HasPresenter {
        fun showCreditCards(cardList : List<OOCreditCard>)

        fun showSwipeLoader()

        fun showCreditCardScannerWithToken(token : String)
    }

    interface Presenter : BaseContract.Presenter, HasDisposable {
        fun loadCreditCardListFromCloud()
        fun deleteCreditCard(cardToken : String)
        fun createBraintreeToken()
        fun addCreditCard(nonce : String)
    }
}
