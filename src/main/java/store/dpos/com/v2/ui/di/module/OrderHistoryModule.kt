/*
 * Binds OrderHistoryFragment as OrderHistoryContract.View and builds an OrderHistoryPresenter from
 * that View and CustomerHttp, one of each per fragment scope.
 */
package store.dpos.com.v2.ui.di.module

import dagger.Module
import dagger.Provides
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.ui.activity.FragmentScope
import store.dpos.com.v2.ui.fragment.OrderHistoryFragment
import store.dpos.com.v2.ui.mvp.contract.OrderHistoryContract
import store.dpos.com.v2.ui.mvp.presenter.OrderHistoryPresenter

@Module
class OrderHistoryModule {

    @FragmentScope
    @Provides
    fun providesView(orderHistoryFragment: OrderHistoryFragment): OrderHistoryContract.View {
        return orderHistoryFragment
    }

    /**
     * The View here is the fragment from providesView, so the presenter reports results back to
     * the fragment that requested injection.
     */
    @FragmentScope
    @Provides
    fun providesPresenter(view: OrderHistoryContract.View,
                          customerHttp: CustomerHttp): OrderHistoryContract.Presenter {
        return OrderHistoryPresenter(view, customerHttp)
    }
}
