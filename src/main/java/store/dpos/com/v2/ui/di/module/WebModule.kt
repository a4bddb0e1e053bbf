/*
 * Binds WebFragment as WebContract.View and builds a WebPresenter from that View alone, with no
 * HTTP client, once per fragment scope.
 */
package store.dpos.com.v2.ui.di.module

import dagger.Module
import dagger.Provides
import store.dpos.com.v2.ui.activity.FragmentScope
import store.dpos.com.v2.ui.fragment.WebFragment
import store.dpos.com.v2.ui.mvp.contract.WebContract
import store.dpos.com.v2.ui.mvp.presenter.WebPresenter

@Module
class WebModule {

    @FragmentScope
    @Provides
    fun providesView(webFragment: WebFragment): WebContract.View {
        return webFragment
    }

    @FragmentScope
    @Provides
    fun providesPresenter(view: WebContract.View): WebContract.Presenter {
        return WebPresenter(view)
    }
}
