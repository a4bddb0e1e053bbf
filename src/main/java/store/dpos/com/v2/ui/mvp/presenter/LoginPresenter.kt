/*
 * Runs the login screen. On attach it reads the store locations cached in the local Realm
 * database, picks a default current location and registers geofences, then fetches the list from
 * the server and replaces the cached copy. Email and password, Facebook token and Google token
 * logins each become an Observable<LoginResponse> that processLoginObservable subscribes to.
 * processLoggedInCustomer then chooses between social registration and a full login that saves
 * credentials, signs out the other social accounts and hands the customer to the view. The
 * SharedPreferences keys REMEMBER_ME, USERNAME, TOKEN and PREF_IS_GOOGLE_LOGGED_IN carry state
 * across launches, and checkCurrentLogin and onConnected read them back to log in again
 * automatically.
 */
package store.dpos.com.v2.ui.mvp.presenter

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.queryAllAsync
import com.vicpin.krealmextensions.saveAll
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import store.dpos.com.R
import store.dpos.com.onlineorderingv2.ui.mvp.contract.LoginContract
import store.dpos.com.v1.utils.FirebaseLoggingUtil
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.api.LoginHttp
import store.dpos.com.v2.api.StoreLocationHttp
import store.dpos.com.v2.api.response.LoginResponse
import store.dpos.com.v2.api.response.StoreLocationListResponse
import store.dpos.com.v2.extension.defaultSubscribeAndObserve
import store.dpos.com.v2.extension.defaultSubscribeAndObserveWithLoader
import store.dpos.com.v2.extension.edit
import store.dpos.com.v2.extension.getValues
import store.dpos.com.v2.extension.toMD5
import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.model.customer.Customer
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.GeofenceUtil
import store.dpos.com.v2.util.TempDataMgr
import javax.inject.Inject

/**
 * Presenter for login.
 */
class LoginPresenter @Inject
/**
 * The view may be absent at construction and is nulled by detachView, so every view call below
 * uses a safe call; the Google client comes from outside and gets its callbacks in attachView.
 */
constructor(var context: Context?, var view: LoginContract.View? = null,
             var loginService: LoginHttp,
             var storeLocationService: StoreLocationHttp,
             var prefs: SharedPreferences,
             override var googleApiClient: GoogleApiClient) :
        LoginContract.Presenter {
    override var locationRequest: LocationRequest? = null
    // Holds the Rx subscriptions from the store download, password reset and login requests, which
    // are passed in through addDisposable.
    override var disposables: CompositeDisposable = CompositeDisposable()

    // Email and password hash of the current email login, either typed in or read back from
    // preferences; processLoggedInCustomer writes both to USERNAME and TOKEN only after a
    // non-social login succeeds.
    var curEmail = ""
    var curPass = ""

    /**
     * Indicates social type of the login
     */
    enum class SocialType { FACEBOOK, GOOGLE }

    val TAG = "LoginPrsntr"

    // Store locations load before the Google callbacks are registered, so the location list is
    // already being read when onConnected later checks permissions.
    override fun attachView() {
        loadStoreLocations()

        googleApiClient.registerConnectionCallbacks(this)
        googleApiClient.registerConnectionFailedListener(this)
    }

    /**
     * Saves the current customer's name and access token to preferences.
     */
    override fun saveNotifInfo() {
        // Nothing is written when no customer is held; the stored name joins first and last name
        // with one space, so "Ann" and "Lee" become "Ann Lee".
        val info = TempDataMgr.currentCustomer
        if (info != null) {
            prefs.edit(){
                putString("PREF_NAME", info.firstName+ " " + info.lastName)
                putString("PREF_ACCESS_TOKEN", info.accessToken)
            }

        }
    }

    /**
     * Loads store locations from database.
     */
    override fun loadStoreLocations(){
        OOApplication.logToCrashlytics(TAG, "Loading store locations")
        // The query is async and the result arrives in this callback, which starts the network
        // download whether or not the cache held anything.
        StoreLocation().queryAllAsync { result ->
            if(!result.isEmpty()) {
                GeofenceUtil.addGeofences(result)

                // A location the user already has is kept; only when none is set does the first
                // cached store become current.
                if(CurrentLocationMgr.currentLocation == null) {
                    OOApplication.logToCrashlytics(TAG, "Setting up location with ${result[0].clientAccountName} : ${result[0].clientId}")
                    CurrentLocationMgr.currentLocation = result[0]
                }

                // The theme is refreshed only when the cache had stores, since an empty result may
                // leave no current location.
                view?.updateTheme()
            }
            downloadStoreLocations()
        }
    }

    /**
     * Fetches store locations from remote.
     */
    private fun downloadStoreLocations() {
        OOApplication.logToCrashlytics(TAG, "downloadStoreLocations")
        // An empty server list leaves the cached stores untouched, so an empty response never
        // wipes the local copy.
        val subs = storeLocationService.getStoreLocations(OOApplication.accountId)
                .defaultSubscribeAndObserve()
                .subscribe({ response: StoreLocationListResponse ->
                    val storeLocations = response.storeLocations
                    if (!storeLocations.isEmpty()) {
                        updateStoreLocations(storeLocations)
                    }
                }, {
                    // A failed download is only logged; the cached stores and current location
                    // stay as they were.
                    err: Throwable? ->
                    Log.e(TAG, "ERROR: ${err?.message}")
                    OOApplication.logToCrashlytics(TAG, "An error occured: ${err?.message}")
                })

        addDisposable(subs)
    }

    /**
     * Saves retrieved store locations and updates UI based on them
     *
     * @param storeLocations List of store locations
     */
    private fun updateStoreLocations(storeLocations: ArrayList<StoreLocation>) {
        // Any exception from the database or geofencing is caught here and logged, so it never
        // reaches the Rx error handler.
        try {
            OOApplication.logToCrashlytics(TAG, "Store locations has been downloaded")

            OOApplication.logToCrashlytics(TAG, "Delete all stores")
            // Clearing first means stores missing from the new list do not stay in the cache
            // beside the fresh ones.
            StoreLocation().deleteAll()
            storeLocations.saveAll()
            OOApplication.logToCrashlytics(TAG, "Store locations has been saved")

            // Adds geofences for each store location
            GeofenceUtil.addGeofences(storeLocations)

            // The current location is replaced only when none is set; an existing choice is kept
            // even if it is absent from the new list. Index 0 is safe because the caller passes
            // only non-empty lists.
            var needChanges = false
            if (CurrentLocationMgr.currentLocation == null) {
                needChanges = true
            }

            if (needChanges) {
                OOApplication.logToCrashlytics(TAG, "Need changes. Setting up location with ${storeLocations[0].clientAccountName} : ${storeLocations[0].clientId}")
                CurrentLocationMgr.currentLocation = storeLocations[0]
                view?.updateTheme()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            OOApplication.logToCrashlytics(TAG, "Error on updateStoreLocations: ${ex.message}")
        }
    }

    /**
     * Requests API for resetting password, using given email
     *
     * @param email String of email to be used for resetting password
     */
    override fun resetPassword(email:String){
        // A loader with the please_wait text covers the request. Success shows a fixed message and
        // failure shows the throwable's message text, which a Kotlin template renders as "null"
        // when there is none.
        val subs = loginService.resetPassword(OOApplication.accountId, email)
            .defaultSubscribeAndObserveWithLoader(view, R.string.please_wait)
            .subscribe({
                view?.showMessage(R.string.lost_password_email_sent)
            }, {
                view?.showMessage("${it.message}")
            })

        addDisposable(subs)
    }

    /**
     * Checks current login data and uses it to login.
     */
    override fun checkCurrentLogin() {
        OOApplication.logToCrashlytics(TAG, "Checking current login")
        // A valid Facebook token wins. Otherwise stored email credentials are used only when the
        // Google flag is unset; when it is set nothing happens here, and onConnected starts the
        // Google login instead.
        val accessToken = AccessToken.getCurrentAccessToken()
        if(accessToken != null && !accessToken.isExpired){
            OOApplication.logToCrashlytics(TAG, "FB Access token found, will use it")
            val token = accessToken.token
            loginWithFacebookToken(token)
        }else if(prefs.getBoolean("PREF_IS_GOOGLE_LOGGED_IN", false) == false){
            var remember = false
            curEmail = ""
            curPass = ""
            prefs.getValues {
                curEmail = getString("USERNAME", "")
                curPass = getString("TOKEN", "")
                remember = getBoolean("REMEMBER_ME", false)
            }

            // The saved email fills the form even when remember is off, but a login is only sent
            // when it is on.
            if(curEmail.length > 0) {
                view?.showEmail(curEmail)
            }

            // Passing true keeps REMEMBER_ME set when processLoggedInCustomer rewrites the
            // preferences after success.
            if(remember) {
                OOApplication.logToCrashlytics(TAG, "Remembered, logging in")
                // The stored token is the password's MD5, which is what the login sends.
                processLoginObservable(loginService.loginWithEmailAndPassword(OOApplication.accountId, curEmail, curPass), true, null)
            }
        }
    }

    /**
     * Initiates google login
     */
    override fun loginWithGoogle() {
        OOApplication.logToCrashlytics(TAG, "Logging in with google")
        // Sign-in needs a connected client; the view receives the client to start the Google flow
        // itself.
        if(googleApiClient.isConnected) {
            view?.initGoogleLogin(googleApiClient)
        }else{
            view?.showMessage(R.string.google_not_connected)
        }
    }

    /**
     * Initiates manual login using email and password
     *
     * @param email String of email address
     * @param password String of password
     * @param remember Indicates if the login data will be remembered
     */
    override fun loginWithEmailAndPassword(email: String, password: String, remember: Boolean) {
        OOApplication.logToCrashlytics(TAG, "Loggin in with email and password")
        curEmail = email
        // The password is hashed once here. That same value is sent and later stored as TOKEN, so
        // an automatic login resends it without hashing again.
        curPass = password.toMD5()
        val loginObservable = loginService.loginWithEmailAndPassword(OOApplication.accountId, email, curPass)

        processLoginObservable(loginObservable, remember, null)
    }

    /**
     * Initiates login using facebook.
     *
     * @param token Token to be used for logging in with facebook
     */
    override fun loginWithFacebookToken(token:String){
        OOApplication.logToCrashlytics(TAG, "Logging in with facebook token")
        val loginObservable = loginService.loginWithFacebook(OOApplication.accountId, token)

        // Social logins never set remember, and the type picks the Facebook branch in
        // processLoggedInCustomer.
        processLoginObservable(loginObservable, false, SocialType.FACEBOOK)
    }

    /**
     * Initiates login using google.
     *
     * @param token Token to be used for logging in with google
     */
    override fun loginWithGoogleToken(token:String){
        OOApplication.logToCrashlytics(TAG, "Logging in with google token")
        val loginObservable = loginService.loginWithGoogle(OOApplication.accountId, token)

        processLoginObservable(loginObservable, false, SocialType.GOOGLE)
    }

    /**
     * Process the observable for login. Inludes UI
     * @param loginObservable The observable to be used. Can be email-password, facebook, or google.
     * @param remember Indicates if the login data will be remembered
     * @param type The social type
     */
    fun processLoginObservable(loginObservable: Observable<LoginResponse>,
                               remember: Boolean, type: SocialType?){
        // The request runs on the io scheduler with a logging_in loader shown. Any failure shows
        // the generic login_error message and the error detail is dropped.
        loginObservable.subscribeOn(Schedulers.io())
            .defaultSubscribeAndObserveWithLoader(view, R.string.logging_in)
            .subscribe({ response: LoginResponse ->
                val customer = response.customer

                processLoggedInCustomer(customer, remember, type)
            }, {
                view?.showMessage(R.string.login_error)
            })
            .run { addDisposable(this) }
    }

    /**
     * Process overall flow when customer has already been logged in.
     * @param customer The for customer to be processed
     * @param remember Indicates if the login data will be remembered
     * @param type The social type
     */
    fun processLoggedInCustomer(customer: Customer, remember: Boolean, type: SocialType?){
        // A customer id below 1, for example 0, counts as a failed login. Social sessions are
        // cleared, so checkCurrentLogin does not retry with the same Facebook token.
        if(customer.customerId < 1){   // Invalid customer id
            OOApplication.logToCrashlytics(TAG, "Customer is logged in but customer id is invalid")
            view?.showMessage( R.string.unknown_error )

            logOutSocialAccounts()

        } else {
            // The flag is set before either branch, so both the registration screen and the
            // logged-in view receive it.
            customer.isSocialMediaAccount = type != null
            // A social customer is unregistered when a Facebook one has a clientId below 1 or a
            // Google one has no deliverySuburb. For example, a Google customer with customerId 5
            // and a null suburb goes to registration, and no preference or analytics event is
            // written.
            if (type != null && (
                            (type == SocialType.FACEBOOK && customer.clientId < 1) ||
                                    (type == SocialType.GOOGLE && customer.deliverySuburb == null))) {
                OOApplication.logToCrashlytics(TAG, "Social account is not yet registered")
                view?.showRegisterForSocial(customer)
            } else {
                // Only email logins store credentials, and they sign out both social accounts so
                // no social session lingers.
                if (type == null) {
                    OOApplication.logToCrashlytics(TAG, "Proceeding with normal login")
                    prefs.edit(){
                        putBoolean("REMEMBER_ME", remember)
                        putString("USERNAME",curEmail)
                        putString("TOKEN", curPass)
                    }

                    FirebaseLoggingUtil.logEvent(context, FirebaseLoggingUtil.LogType.LOGIN, customer)
                    logOutSocialAccounts()
                }else if (type == SocialType.FACEBOOK) {
                    FirebaseLoggingUtil.logEvent(context, FirebaseLoggingUtil.LogType.FB_LOGIN, customer)
                    OOApplication.logToCrashlytics(TAG, "Proceeding with facebook login")
                    // Signing out Google also clears PREF_IS_GOOGLE_LOGGED_IN, so the next launch
                    // does not auto-start a Google login.
                    logoutGoogleAccount()
                }else{
                    FirebaseLoggingUtil.logEvent(context, FirebaseLoggingUtil.LogType.GOOGLE_LOGIN, customer)
                    OOApplication.logToCrashlytics(TAG, "Proceeding with google login")
                    // Only Facebook is signed out here, so the Google flag written next survives;
                    // logoutGoogleAccount would reset it.
                    logoutFacebookAccount()
                    prefs.edit(){
                        putBoolean("PREF_IS_GOOGLE_LOGGED_IN", true)
                    }
                }

                // Reached only for a valid customer id and, for social logins, a registered
                // account.
                view?.loginCustomer(customer)
            }
        }
    }

    override fun detachView() {
        // Callbacks that finish after this still run, but their view calls do nothing once the
        // view is null.
        this.view = null
    }

    /**
     * Callback for google api connection
     *
     * @param p0 The bundle from google api
     */
    override fun onConnected(p0: Bundle?) {
        // The automatic Google login needs the saved flag and a view that reports neither crash
        // recovery nor guest mode. A null view yields null, which differs from false, so it is
        // skipped.
        if(prefs.getBoolean("PREF_IS_GOOGLE_LOGGED_IN", false) == true) {
            if(view?.fromCrash == false && view?.isGuestLogin == false) {
                loginWithGoogle()
            }
        }

        // Location setup runs only when the view reports the permission as granted; a null view
        // gives no setup.
        if(view?.checkOrRequestForLocationPermission() == true) {
            OOApplication.logToCrashlytics(TAG, "Location permission is available")
            setupLocation()
        }
    }

    /**
     * Does the actual logging out of social accounts.
     */
    override fun logOutSocialAccounts(){
        // Facebook is signed out first, then Google, which also clears the Google flag.
        logoutFacebookAccount()
        logoutGoogleAccount()
    }

    /**
     * Logout facebook account
     */
    private fun logoutFacebookAccount(){
        OOApplication.logToCrashlytics(TAG, "Logging out facebook")
        try {
            // Facebook SDK errors are logged and swallowed, so logging out never stops the
            // caller's flow.
            LoginManager.getInstance().logOut()

        }catch (ex: Exception){
            OOApplication.logToCrashlytics(TAG, "Facebook logout error: ${ex.message}")
        }
    }

    /**
     * Logout google account
     */
    private fun logoutGoogleAccount(){
        OOApplication.logToCrashlytics(TAG, "Logging out google")
        // signOut is attempted only on a connected client, but the flag below is cleared in every
        // case, so checkCurrentLogin falls back to stored email credentials next time.
        if(googleApiClient.isConnected) {
            try {
                Auth.GoogleSignInApi.signOut(googleApiClient)

            }catch (ex: Exception){
                OOApplication.logToCrashlytics(TAG, "Google logout error: ${ex.message}")
            }
        }

        prefs.edit(){
            putBoolean("PREF_IS_GOOGLE_LOGGED_IN", false)
        }
    }
}
