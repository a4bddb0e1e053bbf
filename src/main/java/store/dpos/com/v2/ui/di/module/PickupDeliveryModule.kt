/*
 * Wires the pickup and delivery fragment into MVP: it is bound as PickupDeliveryContract.View,
 * with a presenter built from that View, CustomerHttp and StoreLocationHttp, all fragment-scoped.
 */
package store.dpos.com.v2.ui.di.module

import dagger.Module
import dagger.Provides
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.api.StoreLocationHttp
import store.dpos.com.v2.ui.activity.FragmentScope
import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment
import store.dpos.com.v2.ui.mvp.contract.PickupDeliveryContract
import store.dpos.com.v2.ui.mvp.presenter.PickupDeliveryPresenter

@Module
class PickupDeliveryModule {

    @FragmentScope
    @Provides
    fun providesView(pickupDeliveryFragment: PickupDeliveryFragment): PickupDeliveryContract.View {
        return pickupDeliveryFragment
    }

    /**
     * Both HTTP clients come from the enclosing graph; this module supplies only the View, so the
     * subcomponent fails to compile if either client is unbound.
     */
    @FragmentScope
    @Provides
    fun providesPresenter(view: PickupDeliveryContract.View,
                          customerHttp: CustomerHttp,
                          storeLocationHttp: StoreLocationHttp): PickupDeliveryContract.Presenter {
        return PickupDeliveryPresenter(view, customerHttp, storeLocationHttp)
    }
}
