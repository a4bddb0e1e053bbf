/*
 * Supplies the registration activity's View and presenter, one each per activity scope; the
 * presenter receives a Context along with the View and CustomerHttp.
 */
package store.dpos.com.v2.ui.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.ui.activity.ActivityScope
import store.dpos.com.v2.ui.activity.RegisterActivity
import store.dpos.com.v2.ui.mvp.contract.RegisterContract
import store.dpos.com.v2.ui.mvp.presenter.RegisterPresenter

@Module
class RegisterModule {

    @ActivityScope
    @Provides
    fun providesView(registerActivity: RegisterActivity): RegisterContract.View {
        return registerActivity
    }

    /**
     * Context is not provided here, so the parent graph must bind it, or Dagger reports the
     * missing binding at compile time.
     */
    @ActivityScope
    @Provides
    fun providesPresenter(context: Context,
                          view: RegisterContract.View,
                          customerHttp: CustomerHttp): RegisterContract.Presenter {
        return RegisterPresenter(context, view, customerHttp)
    }
}
