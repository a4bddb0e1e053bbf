/*
 * Supplies the address details screen's MVP pair. The activity itself is bound as the contract
 * View, and the presenter is built from that View plus the customer and street HTTP clients, which
 * other modules provide.
 */
package store.dpos.com.v2.ui.di.module

import dagger.Module
import dagger.Provides
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.api.StreetHttp
import store.dpos.com.v2.ui.activity.ActivityScope
import store.dpos.com.v2.ui.activity.AddressDetailsActivity
import store.dpos.com.v2.ui.mvp.contract.AddressDetailsContract
import store.dpos.com.v2.ui.mvp.presenter.AddressDetailsPresenter

@Module
class AddressDetailsModule {

    @ActivityScope
    @Provides
    fun providesView(addressDetailsActivity: AddressDetailsActivity): AddressDetailsContract.View {
        return addressDetailsActivity
    }

    /**
     * ActivityScope means repeated requests within one activity graph return this same presenter.
     */
    @ActivityScope
    @Provides
    fun providesPresenter(view: AddressDetailsContract.View,
                          customerHttp: CustomerHttp,
                          streetHttp: StreetHttp): AddressDetailsContract.Presenter {
        return AddressDetailsPresenter(view, customerHttp, streetHttp)
    }
}
