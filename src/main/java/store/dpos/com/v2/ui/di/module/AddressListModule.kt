/*
 * Binds AddressListFragment as AddressListContract.View and builds an AddressListPresenter from
 * that View and CustomerHttp; both are FragmentScope, so one injection shares a single pair.
 */
package store.dpos.com.v2.ui.di.module

import dagger.Module
import dagger.Provides
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.ui.activity.FragmentScope
import store.dpos.com.v2.ui.fragment.AddressListFragment
import store.dpos.com.v2.ui.mvp.contract.AddressListContract
import store.dpos.com.v2.ui.mvp.presenter.AddressListPresenter

@Module
class AddressListModule {

    @FragmentScope
    @Provides
    fun providesView(addressListFragment: AddressListFragment): AddressListContract.View {
        return addressListFragment
    }

    /**
     * The View argument resolves to providesView above, so the presenter calls back into the same
     * fragment that requested injection.
     */
    @FragmentScope
    @Provides
    fun providesPresenter(view: AddressListContract.View,
                          customerHttp: CustomerHttp): AddressListContract.Presenter {
        return AddressListPresenter(view, customerHttp)
    }
}
