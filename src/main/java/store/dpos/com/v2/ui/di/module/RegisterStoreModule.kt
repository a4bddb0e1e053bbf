/*
 * Binds RegisterStoreFragment as RegisterStoreContract.View and builds a RegisterStorePresenter
 * from that View and StoreLocationHttp, one of each per fragment scope.
 */
package store.dpos.com.v2.ui.di.module

import dagger.Module
import dagger.Provides
import store.dpos.com.v2.api.StoreLocationHttp
import store.dpos.com.v2.ui.activity.FragmentScope
import store.dpos.com.v2.ui.fragment.RegisterStoreFragment
import store.dpos.com.v2.ui.mvp.contract.RegisterStoreContract
import store.dpos.com.v2.ui.mvp.presenter.RegisterStorePresenter

@Module
class RegisterStoreModule {

    @FragmentScope
    @Provides
    fun providesView(registerStoreFragment: RegisterStoreFragment): RegisterStoreContract.View {
        return registerStoreFragment
    }

    /**
     * StoreLocationHttp comes from the parent graph; this presenter uses no customer client.
     */
    @FragmentScope
    @Provides
    fun providesPresenter(view: RegisterStoreContract.View,
                          storeLocationHttp: StoreLocationHttp): RegisterStoreContract.Presenter {
        return RegisterStorePresenter(view, storeLocationHttp)
    }
}
