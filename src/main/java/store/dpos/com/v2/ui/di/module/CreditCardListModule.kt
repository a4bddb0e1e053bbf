/*
 * Wires the credit card list fragment into MVP: the fragment is bound as
 * CreditCardListContract.View, and the presenter gets that View plus PaymentMethodHttp.
 */
package store.dpos.com.v2.ui.di.module

import dagger.Module
import dagger.Provides
import store.dpos.com.v2.api.PaymentMethodHttp
import store.dpos.com.v2.ui.activity.FragmentScope
import store.dpos.com.v2.ui.fragment.CreditCardListFragment
import store.dpos.com.v2.ui.mvp.contract.CreditCardListContract
import store.dpos.com.v2.ui.mvp.presenter.CreditCardListPresenter

@Module
class CreditCardListModule {

    @FragmentScope
    @Provides
    fun providesView(creditCardListFragment: CreditCardListFragment): CreditCardListContract.View {
        return creditCardListFragment
    }

    /**
     * Scoped to the fragment, so every request within one injection returns this same presenter
     * instead of building a new one.
     */
    @FragmentScope
    @Provides
    fun providesPresenter(view: CreditCardListContract.View,
                          paymentMethodHttp: PaymentMethodHttp): CreditCardListContract.Presenter {
        return CreditCardListPresenter(view, paymentMethodHttp)
    }
}
