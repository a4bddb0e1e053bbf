/*
 * Builds the login screen's graph, with one instance of each object per activity scope. The
 * activity serves as the View. Google sign-in options are built from a web client ID string
 * resource and passed into a GoogleApiClient that also adds the location API. That client reaches
 * LoginPresenter along with a Context, both HTTP clients and SharedPreferences.
 */
package store.dpos.com.v2.ui.di.module

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import dagger.Module
import dagger.Provides
import store.dpos.com.R
import store.dpos.com.onlineorderingv2.ui.mvp.contract.LoginContract
import store.dpos.com.v2.api.LoginHttp
import store.dpos.com.v2.api.StoreLocationHttp
import store.dpos.com.v2.ui.activity.ActivityScope
import store.dpos.com.v2.ui.activity.LoginActivity
import store.dpos.com.v2.ui.mvp.presenter.LoginPresenter

@Module
class LoginModule {

    @ActivityScope
    @Provides
    fun providesView(loginActivity: LoginActivity): LoginContract.View {
        return loginActivity
    }

    @ActivityScope
    @Provides
    fun providesGSO(loginActivity: LoginActivity): GoogleSignInOptions {
        // The ID token is requested for this server client ID, so the token from sign-in is issued
        // for that backend to verify.
        val serverToken = loginActivity.resources.getString(R.string.default_web_client_id)

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverToken)
                .requestProfile()
                .requestEmail()
                .build()
        return gso
    }

    @ActivityScope
    @Provides
    fun providesGoogleApiClient(loginActivity: LoginActivity,
                                gso: GoogleSignInOptions): GoogleApiClient {
        // enableAutoManage ties connect and disconnect to the activity lifecycle and allows one
        // auto-managed client per activity, which ActivityScope keeps to a single instance; with a
        // null listener no callback is registered here for unresolved connection failures.
        return GoogleApiClient.Builder(loginActivity)
                .enableAutoManage(loginActivity, null)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(LocationServices.API)
                .build()
    }

    @ActivityScope
    @Provides
    fun providesPresenter(context: Context,
                          loginView: LoginContract.View,
                          loginHttp: LoginHttp,
                          storeLocationHttp: StoreLocationHttp,
                          sharedPreferences: SharedPreferences,
                          googleApiClient: GoogleApiClient): LoginContract.Presenter {
        return LoginPresenter(context, loginView, loginHttp, storeLocationHttp, sharedPreferences, googleApiClient)
    }
}
