/*
 * Application subclass that sets up app-wide services at startup. It chains an uncaught-exception
 * handler, initialises Realm and Crashlytics, runs Dagger injection into its own fields, and
 * copies a manifest account id and the app version into companion fields. Push registration
 * through the AWS mobile client goes through registerFCMToken, which works on an io thread. The
 * injected prefs and notifService back createApproachingNotification, and the connectivityManager
 * set during setup backs isOnline, so both depend on setupComponents having run.
 */
package store.dpos.com.v2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.util.Log
import com.crashlytics.android.Crashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.mcxiaoke.koi.ext.toast
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import io.fabric.sdk.android.Fabric
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import javax.inject.Inject
import store.dpos.com.amazonaws.mobile.AWSMobileClient
import store.dpos.com.v2.api.NotificationHttp
import store.dpos.com.v2.di.component.DaggerAppComponent
import store.dpos.com.v2.extension.defaultSubscribeAndObserve
import store.dpos.com.v2.extension.getValues
import store.dpos.com.v2.model.OONotification
import store.dpos.com.v2.util.DefaultExceptionHandler

/**
 * Implements HasActivityInjector so dagger.android can inject activities through the dispatcher
 * filled in by setupComponents.
 */
class OOApplication : Application(), HasActivityInjector {

    val TAG = "OOApplicationTAG"

    @Inject
    lateinit var activityDispatchingAndroidInjector: DispatchingAndroidInjector<Activity>
    /**
     * Stays null until setupComponents reaches its try block; isOnline treats null as offline.
     */
    private var connectivityManager: ConnectivityManager? = null

    @Inject
    lateinit var prefs: SharedPreferences
    @Inject
    lateinit var notifService: NotificationHttp

    override fun onCreate() {
        super.onCreate()
        // Installed before component setup, so a crash during setup already reaches
        // DefaultExceptionHandler, which is given the previous handler to chain to.
        setupExceptionHandler()
        setupComponents()
    }

    private fun setupExceptionHandler() {
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(DefaultExceptionHandler(this, defaultHandler))
    }

    fun setupComponents() {
        Realm.init(this)
        Fabric.with(this, Crashlytics())
        // deleteRealmIfMigrationNeeded makes a schema change wipe stored Realm data instead of
        // failing with a migration error.
        val config = RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build()

        Realm.setDefaultConfiguration(config)
        // Field injection happens here, so prefs, notifService and the activity injector must not
        // be touched before this line.
        DaggerAppComponent.builder().application(this).build().inject(this)
        // Any failure below is only printed. If it happens before the assignments, for example a
        // missing metadata bundle, accountId stays 0 and versionName stays empty.
        try {
            connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val bundle = applicationInfo.metaData
            accountId = bundle.getInt("com.dpos.accountId")
            versionName = packageInfo.versionName
            Log.d(TAG, "version name: $versionName")

            // Register for push only once a Firebase token exists
            val instanceId = FirebaseInstanceId.getInstance()
            if (instanceId.token != null) {
                // Passes null for actionAfter, so nothing runs after this registration.
                registerFCMToken(this, null)
            }

        }catch (ex : Exception) {
            ex.printStackTrace()
        }
    }

    override fun activityInjector(): AndroidInjector<Activity> {
        return activityDispatchingAndroidInjector
    }

    companion object {
        var accountId = 0
        var versionName = ""
        val CRASHLYTICS_LOG = "CRASHLYTICS_LOG"

        /**
         * A null context makes this a no-op. registerDevice runs on an io thread with no
         * observeOn, so actionAfter also runs on that thread. actionAfter runs only after a
         * successful registration; errors are only logged.
         */
        fun registerFCMToken(context : Context?, actionAfter : (() -> Unit)?) {
            context?.let {ctx ->
                val TAG = "OOApplicationTAG"
                logToCrashlytics(TAG, "Registering FCM Tooken")
                // The client is initialised first, then both the client and its pushManager are
                // null-checked before use.
                AWSMobileClient.initializeMobileClientIfNecessary(ctx)
                if(AWSMobileClient.defaultMobileClient() != null) {
                    val pushManager = AWSMobileClient.defaultMobileClient().pushManager
                    if (pushManager != null) {
                        Single.just(pushManager)
                                .subscribeOn(Schedulers.io())
                                .subscribe({ manager ->
                                    manager.registerDevice()
                                    Log.d(TAG, "Push Registered! Continue!")
                                    logToCrashlytics(TAG, "Push has been registered")
                                    actionAfter?.invoke()
                                }, {e ->
                                    Log.d(TAG, "Push registration error: ${e.message}")
                                    logToCrashlytics(TAG, "Push registration error: ${e.message}")
                                })
                    }
                }

            }
        }

        fun logToCrashlytics(tag : String, msg : String) {
            Crashlytics.log(Log.INFO, tag, msg)
        }
    }


    /**
     * Sends only when both a stored name and an access token exist. With a stored name N, the
     * title becomes "N is approaching" and the body "N is approaching the store".
     */
    fun createApproachingNotification(){
        // These are vars because they are assigned inside the getValues lambda.
        var name : String? = null; var token : String? = null
        prefs.getValues {
            name = this.getString("PREF_NAME", null)
            token = this.getString("PREF_ACCESS_TOKEN", null)
        }
        if(name != null && token != null) {
            val notif = OONotification()
            notif.notification_title = "$name is approaching"
            notif.notification = "${notif.notification_title} the store"
            notif.notification_type = "info"
            // The !! is needed because a var captured and modified in a lambda cannot be
            // smart-cast; the null check above guarantees it holds.
            notif.customer_token = token!!
            notifService.createNotification(notif)
                    .defaultSubscribeAndObserve()
                    .subscribe({
                        Log.d(TAG, "Notification created: ${it.ntoification.notification_title}")
                    }, {
                        Log.e(TAG, "" + it.message)
                    })
        }
    }

    fun isOnline():Boolean{
        val netInfo = connectivityManager?.getActiveNetworkInfo()
        // Counts a network that is still connecting as online.
        return netInfo != null && netInfo.isConnectedOrConnecting()
    }

    fun showMessage(stringId : Int) {
        // Switches to the main thread before toasting, so this can be called from any thread; the
        // error callback does nothing.
        Single.just(stringId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ msg ->
                    toast(msg)
                }, {
                })

    }



}
