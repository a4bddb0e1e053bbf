/*
 * Runs the customer login screen, offering email and password, Google, Facebook, guest and
 * register options. Each option hands off to the injected presenter, which calls back through the
 * View methods such as loginCustomer, initGoogleLogin and showRegisterForSocial. Screens started
 * for a result (register, Google sign-in, notification settings) report back through
 * onActivityResult, keyed by the REQ_ codes. The isGuestLogin and fromCrash flags are read from
 * the launching intent in onCreate. They decide which branches init takes and whether
 * loginCustomer returns a result to the caller or opens MainActivity.
 */
package store.dpos.com.v2.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v7.app.AlertDialog
import android.text.InputType
import android.util.Log
import android.widget.EditText

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.GoogleApiClient

import dagger.android.AndroidInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_login.*

import store.dpos.com.R
import store.dpos.com.onlineorderingv2.ui.mvp.contract.LoginContract
import store.dpos.com.v2.OOApplication.Companion.logToCrashlytics
import store.dpos.com.v2.extension.gone
import store.dpos.com.v2.extension.isValidEmail
import store.dpos.com.v2.model.customer.Customer
import store.dpos.com.v2.ui.fragment.WebViewFragment
import store.dpos.com.v2.ui.mvp.contract.BaseContract
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

/**
 * Implements FacebookCallback so that the LoginManager results registered in initFacebookLogin
 * arrive in onError, onCancel and onSuccess.
 */
class LoginActivity : BaseActivity(), LoginContract.View, FacebookCallback<LoginResult> {

    companion object {
        /**
         * Request codes passed to startActivityForResult, which onActivityResult matches to tell
         * the returning screens apart.
         */
        val REQ_REGISTER              = 1
        val REQ_GOOGLE_SIGN_IN        = 2
        val REQ_NOTIF_SETTING         = 3

        /**
         * Request code that onRequestPermissionsResult matches to the location prompt raised by
         * checkOrRequestForLocationPermission.
         */
        val MY_PERMISSION_REQUEST_LOCATION        = 101

        /**
         * Boolean extra keys read in onCreate; a missing extra counts as false.
         */
        val BDL_IS_GUEST_LOGIN    = "BDL_IS_GUEST_LOGIN"
        val BDL_IS_CRASHED        = "BDL_IS_CRASHED"

        /**
         * Result code set for the calling activity when a guest-mode login completes.
         */
        val RES_LOGIN_SUCCESS    = 1
    }

    val TAG = "LoginVw"

    @Inject override lateinit var presenter: LoginContract.Presenter

    @Inject lateinit var context: Context

    override var isGuestLogin: Boolean = false

    override var fromCrash: Boolean = false

    /**
     * Created when the activity is constructed; Facebook results only reach this activity's
     * callbacks if onActivityResult forwards them here.
     */
    var callbackManager: CallbackManager = CallbackManager.Factory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that presenter and context are set before any
        // lifecycle code or init touches them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        isGuestLogin = intent.getBooleanExtra(BDL_IS_GUEST_LOGIN, false)
        fromCrash = intent.getBooleanExtra(BDL_IS_CRASHED, false)

        // Besides showing the message, a true fromCrash also stops init from running the automatic
        // login check.
        if (fromCrash) {
            showMessage(R.string.something_went_wrong_try_again)
        }

        init()
    }


    override fun init() {
        // The view is attached before any listener can fire, so presenter callbacks have a view to
        // reach.
        presenter.attachView()

        btnRegister.setOnClickListener { showRegister() }
        btnGoogleLogin.setOnClickListener {
            logToCrashlytics(TAG, "Google login button has been clicked")
            presenter.logOutSocialAccounts()
            presenter.loginWithGoogle()
        }
        btnLogin.setOnClickListener {
            logToCrashlytics(TAG, "Login button has been clicked")
            presenter.loginWithEmailAndPassword(edtEmail.text.toString(),
                                                edtPassword.text.toString(),
                                                chRememberMe.isChecked)
        }
        txtForgotPassword.setOnClickListener {
            logToCrashlytics(TAG, "Forgot password button has been clicked")

            showPasswordAlertDialog()
        }

        // In guest mode the guest button is only relabelled, and the click listener for loginGuest
        // is attached only in the normal branch.
        if (isGuestLogin) {
            logToCrashlytics(TAG, "Guest login being shown")

            imgLogo.gone()
            btnGuestLogin.setText(R.string.login_to_continue)
        } else {
            logToCrashlytics(TAG, "Normal login being shown")

            btnGuestLogin.setOnClickListener { loginGuest() }
        }

        initFacebookLogin()

        // The automatic login check runs only on a normal, non-crash start. If notifications are
        // off, the dialog comes first. Every button in that dialog ends in checkCurrentLogin,
        // either directly, through the REQ_NOTIF_SETTING result, or in the catch block. The dialog
        // cannot be cancelled, so the check is not skipped.
        if (!fromCrash && !isGuestLogin) {
            val notifEnabled = isNotifEnabled()
            if (notifEnabled) {
                presenter.checkCurrentLogin()
            } else {
                checkOrEnableNotification()
            }
        }
    }

    private fun isNotifEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Only shows the dialog when notifications are off; it does not call checkCurrentLogin when
     * they are already on.
     */
    override fun checkOrEnableNotification() {
        val notifEnabled = isNotifEnabled()

        if (!notifEnabled) {
            showNotificationDialog()
        }
    }

    private fun showNotificationDialog() {
        logToCrashlytics(TAG, "Notification dialog being shown")

        AlertDialog.Builder(this)
            .setMessage(R.string.push_notif_message)
            .setTitle(R.string.push_notif)
            .setPositiveButton(R.string.yes) { _, _ ->
                try {
                    // The settings intent depends on the API level. Above N_MR1 (API 26 and up) it
                    // passes the package as the APP_PACKAGE extra. API 21 to 25 use the
                    // app_package and app_uid extras. Older versions open the app details screen
                    // through a package: URI instead.
                    val intent: Intent = Intent()
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                        // Android O and above
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("app_package", context.packageName)
                        intent.putExtra("app_uid", context.applicationInfo.uid)
                    } else {
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        intent.addCategory("android.intent.category.DEFAULT")
                        intent.data = Uri.parse("package:" + context.packageName)
                    }
                    // Coming back from settings arrives as REQ_NOTIF_SETTING, which runs
                    // checkCurrentLogin whether or not the user turned notifications on.
                    startActivityForResult(intent, REQ_NOTIF_SETTING)
                } catch (e: Exception) {
                    // Fail safe to make sure they can login
                    showMessage(R.string.something_went_wrong)
                    presenter.checkCurrentLogin()
                }

            }
            .setNegativeButton(R.string.no) { _, _ ->
                presenter.checkCurrentLogin()
            }
            .setCancelable(false)
            .show()
    }

    private fun showPasswordAlertDialog() {
        val input = EditText(this)
        // The text class and the email variation use separate bits, so adding them gives the same
        // value as or-ing them.
        input.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        input.hint = getString(R.string.enter_email)
        input.setHintTextColor(Color.GRAY)

        AlertDialog.Builder(this)
            .setMessage(R.string.lost_password_message)
            .setTitle(R.string.lost_password)
            .setView(input)
            .setPositiveButton(R.string.ok) { _, _ ->
                val inputStr = input.text.toString()
                // The dialog closes on OK in both branches, so an invalid address needs the dialog
                // reopened from the forgot-password link.
                if (!inputStr.isValidEmail()) {
                    showMessage(R.string.invalid_email)
                } else {
                    presenter.resetPassword(input.text.toString())
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(false)
            .show()
    }

    /**
     * The presenter supplies the GoogleApiClient; the sign-in result comes back through
     * onActivityResult under REQ_GOOGLE_SIGN_IN.
     */
    override fun initGoogleLogin(googleApiClient: GoogleApiClient) {
        logToCrashlytics(TAG, "initGoogleLogin")

        val signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
        startActivityForResult(signInIntent, REQ_GOOGLE_SIGN_IN)
    }

    private fun initFacebookLogin() {
        logToCrashlytics(TAG, "initFacebookLogin")

        // The callback is registered on each init, and the button asks only for the email read
        // permission. The result returns via onActivityResult and callbackManager to this
        // activity's FacebookCallback methods.
        LoginManager.getInstance().registerCallback(callbackManager, this)
        btnCustomFbButton.setOnClickListener {
            LoginManager.getInstance().logInWithReadPermissions(this, arrayListOf("email"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This is forwarded for every request code before the checks below, because Facebook's
        // result uses a request code that none of the REQ_ branches match.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        // For the register screen, a returned customer logs in, a missing customer parcel shows an
        // error, and a no-stores code shows the no-store path. Any other result code, such as
        // backing out, does nothing.
        if (requestCode == REQ_REGISTER) {
            if (resultCode == RegisterActivity.RESULT_CODE_CUSTOMER) {
                val customer: Customer? = data?.getParcelableExtra(RegisterActivity.BDL_CUSTOMER)
                if (customer != null) {
                    loginCustomer(customer)
                } else {
                    showMessage(R.string.something_went_wrong)
                }
            } else if (resultCode == RegisterActivity.RESULT_CODE_NO_STORES) {
                // Register activity got the same error, so we must not show the main activity as well
                showNoStoreLoaded()
            }
        } else if (requestCode == REQ_GOOGLE_SIGN_IN) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            handleGoogleSignInResult(result)
        } else if (requestCode == REQ_NOTIF_SETTING) {
            presenter.checkCurrentLogin()
        }
    }

    private fun handleGoogleSignInResult(result: GoogleSignInResult) {
        // A successful sign-in without an ID token makes no presenter call. A failure is only
        // logged with its status code.
        if (result.isSuccess) {
            val acct = result.signInAccount
            acct?.idToken?.let { presenter.loginWithGoogleToken(it) }
        } else {
            Log.e(TAG, "ID Token for google: ${result.status.statusCode}")
        }
    }

    override fun onPause() {
        super.onPause()
        // Location requests are suspended on every pause; nothing in this activity resumes them in
        // onResume.
        presenter.suspendLocationRequests()
    }

    override fun onStop() {
        super.onStop()
        // Paired with connectGoogleApi in onStart, so the Google client is connected only while
        // the activity is visible.
        presenter.suspendGoogleApi()
    }

    override fun onStart() {
        super.onStart()
        presenter.connectGoogleApi()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            MY_PERMISSION_REQUEST_LOCATION -> {
                // Either fine or coarse location is enough, as in checkOrRequestForLocationPermission;
                // an empty result from a cancelled prompt is ignored.
                if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                    presenter.setupLocation()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Returns true at once if either fine or coarse location is already held. Otherwise it prompts
     * for both and returns false, and the answer arrives later in onRequestPermissionsResult,
     * which calls setupLocation on a grant.
     */
    override fun checkOrRequestForLocationPermission(): Boolean {
        var permissionGiven = false
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            permissionGiven = true
        }

        if (!permissionGiven) {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION), MY_PERMISSION_REQUEST_LOCATION)
        }
        return permissionGiven
    }

    /**
     * Facebook errors are only logged; no message is shown to the user.
     */
    override fun onError(p0: FacebookException?) {
        Log.e(TAG, "FB Error: ${p0?.message}")
        logToCrashlytics(TAG, "FB Error: ${p0?.message}")
    }

    override fun onCancel() {
        Log.e(TAG, "FB cancelled")

        logToCrashlytics(TAG, "Facebook cancelled")
    }

    override fun onSuccess(result: LoginResult?) {
        logToCrashlytics(TAG, "Facebook login success")

        // A missing result or token becomes an empty string, which is still passed to the
        // presenter.
        val token = result?.accessToken?.token ?: ""
        presenter.loginWithFacebookToken(token)
    }

    /**
     * Stores the customer in TempDataMgr before branching. A guest-mode screen just returns
     * RES_LOGIN_SUCCESS and finishes. Otherwise a positive clientId selects that store location,
     * and a clientId of 0 leaves the current location as it was. If no location results, the early
     * return skips finish, so the screen stays open while stores reload; if one does, MainActivity
     * opens and this activity finishes.
     */
    override fun loginCustomer(customer: Customer) {
        logToCrashlytics(TAG, "Login email: ${customer.email}, isGuest: ${customer.isGuest}")
        TempDataMgr.currentCustomer = customer
        // Notification info is saved only for a non-guest customer that has a non-empty access
        // token.
        if (!customer.isGuest && customer.accessToken.isNotEmpty()) {
            presenter.saveNotifInfo()
        }
        if (isGuestLogin) {
            logToCrashlytics(TAG, "Guest has been logged in")
            setResult(RES_LOGIN_SUCCESS)
        } else {
            if (customer.clientId > 0) {
                CurrentLocationMgr.setCurrentLocationById(customer.clientId)
            }
            if (CurrentLocationMgr.currentLocation == null) {
                showNoStoreLoaded()
                return
            }
            showMainActivity()
        }
        finish()
    }

    private fun showNoStoreLoaded() {
        logToCrashlytics(TAG, "Store info is null at the moment")

        showMessage(R.string.no_store_available)
        // After the message, the presenter is asked to load the store locations again.
        presenter.loadStoreLocations()
    }

    private fun showMainActivity() {
        logToCrashlytics(TAG, "Showing main activity")

        // Clears the web view cache before MainActivity opens.
        WebViewFragment.clearCacheLater()
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
    }

    override fun loginGuest() {
        logToCrashlytics(TAG, "Guest login clicked")

        loginCustomer(Customer.createGuestCustomer())
    }

    override fun showRegister() = showRegisterActivity(null)

    override fun showRegisterForSocial(customer: Customer) = showRegisterActivity(customer)

    /**
     * Plain registration passes no extras. Social registration flags the intent and passes the
     * presenter's customer so the register screen can start from it. Both report back under
     * REQ_REGISTER.
     */
    fun showRegisterActivity(customer: Customer?) {
        logToCrashlytics(TAG, "Showing register activity, customer is null = ${customer == null}")

        val intent = Intent(this, RegisterActivity::class.java)
        customer?.let {
            intent.putExtra(RegisterActivity.BDL_IS_SOCIAL_REGISTER, true)
            intent.putExtra(RegisterActivity.BDL_CUSTOMER, it)
        }

        startActivityForResult(intent, REQ_REGISTER)
    }

    override fun showEmail(email: String) {
        edtEmail.setText(email)
    }

    /**
     * Styles the login views from CurrentLocationMgr, so the result depends on whichever store
     * location is current when this is called.
     */
    override fun updateTheme() {
        CurrentLocationMgr.apply {
            setButtonTheme(btnLogin)
            setMainBackground(context, imgBackground)
            setLogoImage(context, imgLogo)
            setButtonTextColorTheme(btnRegister)
            setButtonTextColorTheme(btnGuestLogin)
            setEditTextTheme(edtEmail)
            setEditTextTheme(edtPassword)
            setCheckboxTheme(chRememberMe)
            setTextViewTheme(txtForgotPassword)
            setViewLineTheme(viewLine1)
            setViewLineTheme(viewLine2)
            setTextViewTheme(txtOr)
            setImageViewTheme(imgUser)
            setImageViewTheme(imgKey)
        }
    }

}
