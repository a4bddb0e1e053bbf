/*
 * Declares the two interfaces that couple a login screen to its presenter. The View side takes
 * callbacks carrying a Customer or an email, plus permission and notification checks. The
 * Presenter side offers email/password, Facebook-token, Google-token and saved-session login entry
 * points, a password reset, social logout and store-location loading.
 */
package store.dpos.com.onlineorderingv2.ui.mvp.contract

import com.google.android.gms.common.api.GoogleApiClient
import store.dpos.com.v2.model.customer.Customer
import store.dpos.com.v2.ui.interfaces.HasDisposable
import store.dpos.com.v2.ui.interfaces.HasLocationGoogleApi
import store.dpos.com.v2.ui.interfaces.HasPresenter
import store.dpos.com.v2.ui.mvp.contract.BaseContract

interface LoginContract {

    interface View: BaseContract.View, HasPresenter {
        fun loginCustomer(customer : Customer)
        fun showRegister()
        fun showEmail(email : String)
        fun showRegisterForSocial(customer : Customer)
        fun loginGuest()

        fun initGoogleLogin(googleApiClient : GoogleApiClient)
        /**
         * Mutable properties, so the presenter can read or set these flags on the view rather than
         * only call methods on it.
         */
        var isGuestLogin: Boolean
        var fromCrash: Boolean
        /**
         * Returns a Boolean so the caller can branch on the outcome of the check.
         */
        fun checkOrRequestForLocationPermission() : Boolean
        fun checkOrEnableNotification()
    }

    interface Presenter: BaseContract.Presenter, HasDisposable, HasLocationGoogleApi {

        fun checkCurrentLogin()
        /**
         * Every parameter has a default of an empty string or false, so callers may omit any of
         * them; the implementation decides how empty credentials are handled.
         */
        fun loginWithEmailAndPassword(email : String = "", password : String = "",remember : Boolean = false)

        fun loginWithFacebookToken(token : String)
        fun loginWithGoogleToken(token : String)
        fun saveNotifInfo()

        fun resetPassword(email : String)
        fun logOutSocialAccounts()
        fun loadStoreLocations()
        fun loginWithGoogle()
    }

}
