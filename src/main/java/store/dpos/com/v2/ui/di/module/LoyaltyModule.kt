/*
 * Supplies the loyalty fragment's MVP pair: LoyaltyFragment is bound as its own View, and a
 * LoyaltyPresenter is built on that View and CustomerHttp, each created once per fragment scope.
 */
package store.dpos.com.v2.ui.di.module

import dagger.Module
import dagger.Provides
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.ui.activity.FragmentScope
import store.dpos.com.v2.ui.fragment.LoyaltyFragment
import store.dpos.com.v2.ui.mvp.contract.LoyaltyContract
import store.dpos.com.v2.ui.mvp.presenter.LoyaltyPresenter

@Module
class LoyaltyModule {

    @FragmentScope
    @Provides
    fun providesView(loyaltyFragment: LoyaltyFragment): LoyaltyContract.View {
        return loyaltyFragment
    }

    @FragmentScope
    @Provides
    fun providesPresenter(view: LoyaltyContract.View,
                          customerHttp: CustomerHttp): LoyaltyContract.Presenter {
        return LoyaltyPresenter(view, customerHttp)
    }
}
