/*
 * Sets up the main activity's graph. The activity acts as MainContract.View, and a GoogleApiClient
 * is built for it with only the location API. MainPresenter receives the activity twice, once as
 * itself and once as the View, along with SharedPreferences, CustomerHttp and that client.
 */
package store.dpos.com.v2.ui.di.module

import android.content.SharedPreferences
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import dagger.Module
import dagger.Provides
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.ui.activity.ActivityScope
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.mvp.contract.MainContract
import store.dpos.com.v2.ui.mvp.presenter.MainPresenter

@Module
class MainModule {

    @ActivityScope
    @Provides
    fun providesView(mainActivity: MainActivity): MainContract.View {
        return mainActivity
    }

    @ActivityScope
    @Provides
    fun providesGoogleApiClient(mainActivity: MainActivity): GoogleApiClient {
        // Unlike the login client, this one is not auto-managed, so whoever holds it must connect
        // and disconnect it.
        return GoogleApiClient.Builder(mainActivity)
                .addApi(LocationServices.API)
                .build()
    }

    @ActivityScope
    @Provides
    fun providesPresenter(view: MainContract.View,
                          mainActivity: MainActivity,
                          sharedPreferences: SharedPreferences,
                          customerHttp: CustomerHttp,
                          googleApiClient: GoogleApiClient): MainContract.Presenter {
        return MainPresenter(mainActivity, view, sharedPreferences, customerHttp, googleApiClient)
    }
}
