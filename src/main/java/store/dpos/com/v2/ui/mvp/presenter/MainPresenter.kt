/*
 * Presenter for the main screen: it loads the signed-in customer's loyalty data, sends the
 * device's push registration to the backend, and sets up location and geofences once the Google
 * API client connects. attachView restores the geofence flag from preferences and registers this
 * object for Google API connection and failure callbacks. It then starts the push and loyalty
 * requests, which run on the io scheduler and deliver on the main thread. isGeofenceRunning and
 * the PREFS_IS_GEOFENCES_ADDED preference are kept in step by addGeofences, removeGeofences and
 * onComplete, so geofences are not added again on later connects. logout clears login state and
 * removes geofences.
 */
package store.dpos.com.v2.ui.mvp.presenter

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log

import com.facebook.login.LoginManager
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import store.dpos.com.amazonaws.mobile.AWSConfiguration
import store.dpos.com.amazonaws.mobile.AWSMobileClient
import store.dpos.com.v1.geofencing.GeofenceTransitionsIntentService
import store.dpos.com.v1.model.CustomerPushDetails
import store.dpos.com.v1.model.CustomerPushResponse
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.api.response.LoyaltyResponse
import store.dpos.com.v2.extension.edit
import store.dpos.com.v2.ui.mvp.contract.MainContract
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.GeofenceUtil
import store.dpos.com.v2.util.TempDataMgr

/**
 * context and view are nullable and mutable; detachView sets view to null, so every callback
 * checks view before using it.
 */
class MainPresenter @Inject constructor(var context: Context?
                                        , var view: MainContract.View?
                                        , var preferences: SharedPreferences
                                        , var customerHttp: CustomerHttp
                                        , override var googleApiClient: GoogleApiClient) :
        MainContract.Presenter {

    override var disposables: CompositeDisposable = CompositeDisposable()
    val TAG = "MainPrsntr"
    override var locationRequest: LocationRequest? = null
    val UPDATE_INTERVAL: Long = 5000
    /**
     * Created lazily by getGeofencePendingIntentIfAvailable and then reused for every later add
     * request.
     */
    var geofencePendingIntent: PendingIntent? = null
    /**
     * In-memory copy of PREFS_IS_GEOFENCES_ADDED; true means an add request was sent and has not
     * been reported as failed.
     */
    var isGeofenceRunning: Boolean = false


    override fun attachView() {
        // Reading the stored flag first means geofences added in an earlier session are not added
        // again when onConnected fires.
        isGeofenceRunning = preferences.getBoolean(
                "PREFS_IS_GEOFENCES_ADDED", false)
        googleApiClient.registerConnectionCallbacks(this)
        googleApiClient.registerConnectionFailedListener(this)
        // Both calls return without a request when there is no current customer or the customer is
        // a guest.
        insertOrUpdateCustomerPushDetails()
        checkLoyalty()
    }

    override fun logout() {
        OOApplication.logToCrashlytics(TAG, "Main presenter logout")
        LoginManager.getInstance().logOut()
        TempDataMgr.reset()
        // removeGeofences clears the geofence flag even when it cannot send the removal request.
        removeGeofences()
        preferences.edit {
            putBoolean("REMEMBER_ME", false)
            putBoolean("PREF_IS_GOOGLE_LOGGED_IN", false)
        }
    }

    override fun checkLoyalty() {
        val customer = TempDataMgr.currentCustomer
        // For a missing or guest customer nothing is requested and the view is not notified.
        if (customer != null && !customer.isGuest) {
            OOApplication.logToCrashlytics(TAG, "Checking loyalty")
            val auth = TempDataMgr.accessToken
            val clientId = CurrentLocationMgr.clientId
            val subs = customerHttp.getLoyalty(auth, clientId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<LoyaltyResponse> {
                        val loyalty = it.loyalty
                        TempDataMgr.loyalty = loyalty
                        // view may have been detached before the response arrives, hence the safe
                        // call.
                        view?.showLoyalty(loyalty)
                    }, Consumer<Throwable> {
                        // On any error the view gets null, while TempDataMgr.loyalty keeps
                        // whatever value it held before.
                        view?.showLoyalty(null)
                    })
            addDisposable(subs)
        }
    }


    private fun registerFCMToken() {
        // The callback runs insertOrUpdateCustomerPushDetails again, which asks getEndpointArn for
        // the endpoint anew.
        OOApplication.registerFCMToken(context) {
            insertOrUpdateCustomerPushDetails()
        }
    }

    override fun insertOrUpdateCustomerPushDetails() {
        OOApplication.logToCrashlytics(TAG, "insertOrUpdateCustomerPushDetails")
        val customer = TempDataMgr.currentCustomer
        if (customer == null) return
        if (customer.isGuest) return

        // A null ARN means there is no context or mobile client, or the push manager was not yet
        // registered and registration has just been started; in each case nothing is sent.
        val endpointARN = getEndpointArn()
        if (endpointARN != null) {
            val details: CustomerPushDetails = CustomerPushDetails()
            details.account_id = OOApplication.accountId
            details.client_id = customer.clientId
            details.customer_id = customer.customerId
            details.platform_arn = AWSConfiguration.AMAZON_SNS_PLATFORM_APPLICATION_ARN
            details.endpoint_arn = endpointARN
            details.token = FirebaseInstanceId.getInstance().token

            Log.d(TAG, "Push details being saved. ")
            Log.d(TAG, "FCM: " + details.token)
            val obsPush: Observable<CustomerPushResponse> =
                    customerHttp.updatePushInfo(details.account_id,
                            details.client_id,
                            details.customer_id,
                            details.token,
                            details.endpoint_arn,
                            details.platform_arn)

            OOApplication.logToCrashlytics(TAG, "Saving push details to cloud")
            // A response with a null customer is only logged as an error; neither outcome is
            // reported to the view.
            val subs = obsPush.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<CustomerPushResponse> {
                        if (it.customer != null) {
                            OOApplication.logToCrashlytics(TAG, "Push details has been saved")
                            Log.d(TAG, "Push details has been saved")
                        } else {
                            OOApplication.logToCrashlytics(TAG, "Error pushing, customer is null")
                            Log.e(TAG, "Error pushing, customer is null")
                        }
                    }, Consumer<Throwable> {
                        Log.d(TAG, "Push details saving error: " + it.message)
                        OOApplication.logToCrashlytics(TAG, "Push details saving error: " + it.message)
                    })

            addDisposable(subs)
        }

    }

    /**
     * Has a side effect: when the push manager is missing or unregistered it starts FCM token
     * registration and returns null instead of an ARN.
     */
    private fun getEndpointArn(): String? {
        var endpointARN: String? = null
        OOApplication.logToCrashlytics(TAG, "Getting endpointArn")
        if (context != null) {
            AWSMobileClient.initializeMobileClientIfNecessary(context!!)
            if (AWSMobileClient.defaultMobileClient() != null) {
                val awsMobileClient = AWSMobileClient.defaultMobileClient()
                val awsPush = awsMobileClient.pushManager
                if (awsPush == null || !awsPush.isRegistered) {
                    OOApplication.logToCrashlytics(TAG, "Push Manager not registered, will register")
                    registerFCMToken()
                } else {
                    OOApplication.logToCrashlytics(TAG, "Push Manager already registered")
                    endpointARN = awsPush.endpointArn
                }
                Log.d(TAG, "endpointARN: $endpointARN")
            }
        }
        return endpointARN
    }

    override fun proceedSettingUpLocation() {
        OOApplication.logToCrashlytics(TAG, "proceedSettingUpLocation")
        // The callback handed to setupLocation adds geofences only if none are marked as running.
        setupLocation({
            if (!isGeofenceRunning) addGeofences()
        })
    }

    @SuppressLint("MissingPermission")
    override fun addGeofences() {
        OOApplication.logToCrashlytics(TAG, "Adding geofences")
        // Without an attached view there is no activity to build the geofencing client from.
        if (view == null) return
        val geofences = GeofenceUtil.geofences
        // An empty geofence list skips the request and leaves the flag unchanged.
        if (geofences != null && geofences.isEmpty()) return
        // Passing this as the completion listener routes the result to onComplete.
        LocationServices.getGeofencingClient(view!!.activity).addGeofences(GeofenceUtil.getGeofencingReuest(), getGeofencePendingIntentIfAvailable()).addOnCompleteListener(this)
        // The flag is set as soon as the request is sent, so a second connect does not add them
        // again; onComplete clears it if the add failed.
        isGeofenceRunning = true
        preferences.edit {
            putBoolean("PREFS_IS_GEOFENCES_ADDED", true)
        }
    }

    override fun removeGeofences() {
        OOApplication.logToCrashlytics(TAG, "Removing Geofences")
        val requestIds = GeofenceUtil.requestIds
        // The removal request needs non-empty request ids, a connected client and an attached
        // view; otherwise only the flag is reset below.
        if (requestIds != null && requestIds.size > 0 && googleApiClient.isConnected && view != null) {
            LocationServices.getGeofencingClient(view!!.activity).removeGeofences(requestIds)
        }
        isGeofenceRunning = false
        preferences.edit {
            putBoolean("PREFS_IS_GEOFENCES_ADDED", false)
        }
    }

    override fun onConnected(bundle: Bundle?) {
        // Location setup proceeds only when a view is attached and its permission check returns
        // true.
        if (view != null && view!!.checkOrRequestForLocationPermission()) proceedSettingUpLocation()
    }

    override fun detachView() {
        // suspendGoogleApi is only called when geofences are marked as running.
        if (isGeofenceRunning) suspendGoogleApi()
        view = null
    }


    private fun getGeofencePendingIntentIfAvailable(): PendingIntent {
        if (geofencePendingIntent != null) {
            return geofencePendingIntent!!
        } else {
            val intent = Intent(context, GeofenceTransitionsIntentService::class.java)
            // FLAG_UPDATE_CURRENT keeps any existing matching PendingIntent and replaces its
            // extras rather than creating a new one.
            geofencePendingIntent = PendingIntent.getService(context, 2001, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            return geofencePendingIntent!!
        }
    }

    override fun onComplete(task: Task<Void>) {
        Log.d(TAG, "onComplete: " + task.isSuccessful.toString())
        // Only failure is handled here, because addGeofences already set the flag to true when it
        // sent the request.
        if (!task.isSuccessful) {
            isGeofenceRunning = false
            preferences.edit {
                putBoolean("PREFS_IS_GEOFENCES_ADDED", false)
            }
        }
    }
}
