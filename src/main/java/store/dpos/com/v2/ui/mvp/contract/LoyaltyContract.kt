/*
 * Pairs the view and presenter for loyalty, with one load call on the presenter. The view can show
 * loyalty data, show an error, or update its button colors.
 */
package store.dpos.com.v2.ui.mvp.contract

import store.dpos.com.v2.model.loyalty.Loyalty
import store.dpos.com.v2.ui.interfaces.HasDisposable
import store.dpos.com.v2.ui.interfaces.HasPresenter

interface LoyaltyContract {

    interface View : BaseContract.View, HasPresenter {
        fun showLoyalty(loyalty : Loyalty)
        fun showErrorOnLoyalty()
        fun updateButtonColors ()
    }

    interface Presenter : BaseContract.Presenter, HasDisposable {
        fun loadLoyalty()
    }
}
