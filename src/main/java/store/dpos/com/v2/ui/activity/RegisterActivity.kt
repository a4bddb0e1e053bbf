/*
 * Runs a multi-step customer registration or profile update in a view pager that cannot be swiped.
 * onCreate reads the Customer from the intent and checks the locally stored store locations; if
 * there is at least one, it sets up the pager. The updateClientId, updateDetails and updateAddress
 * callbacks write into the shared customer and ask the presenter to validate a RegistrationStep.
 * The presenter answers through proceedToStep, which either moves the pager forward, opens the
 * address screen, or saves. finishSaving and the logout and no-stores paths end the activity with
 * a result code that the caller reads.
 */
package store.dpos.com.v2.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.facebook.Profile
import com.facebook.login.LoginManager
import com.squareup.picasso.Picasso
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.queryFirst

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_register.*

import store.dpos.com.R
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.extension.toMD5
import store.dpos.com.v2.extension.visibleIf
import store.dpos.com.v2.model.RegistrationStep
import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.model.customer.Customer
import store.dpos.com.v2.model.customer.CustomerAddress
import store.dpos.com.v2.ui.adapter.RegistrationPagerAdapter
import store.dpos.com.v2.ui.mvp.contract.BaseContract
import store.dpos.com.v2.ui.mvp.contract.RegisterContract
import store.dpos.com.v2.util.CurrentLocationMgr

class RegisterActivity : BaseActivity(), RegisterContract.View, HasSupportFragmentInjector {
    @Inject lateinit var context: Context
    @Inject override lateinit var presenter: RegisterContract.Presenter
    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Shared draft that every update callback writes into before it is handed to the presenter for
     * validation or saving.
     */
    var customer: Customer? = null
    var isSocialRegister = false
    var isFbRegister = false
    var isUpdate = false
    var pagerAdapter: RegistrationPagerAdapter? = null
    var profile: Profile? = null

    /** Whether the user has to choose a store; with a single store its client id is used directly */
    var needsToPickStore = true

    val TAG = "RegisterVw"

    companion object {
        val BDL_CUSTOMER = "BDL_CUSTOMER"
        val BDL_IS_SOCIAL_REGISTER = "BDL_IS_SOCIAL_REGISTER"
        val REQ_ADDRESS = 1

        val RESULT_CODE_CUSTOMER = 1
        val RESULT_CODE_LOGOUT = 2
        val RESULT_CODE_NO_STORES = 3

        /**
         * Kept in the companion object, so it outlives this activity instance; it is only cleared
         * in finishSaving.
         */
        var retainedAddress: CustomerAddress? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        // Init customer from intent
        customer = intent?.getParcelableExtra<Customer>(BDL_CUSTOMER) ?: Customer()
        // Elvis binds tighter than the comparison, so a null or zero customerId means a new
        // registration and any positive id means an update.
        isUpdate = customer?.customerId?:0 > 0

        val stores = StoreLocation().queryAll()
        // With no stores the activity finishes before init runs, so none of the views are set up.
        if (stores.isEmpty()) {
            // No stores available to register with
            setResult(RESULT_CODE_NO_STORES)
            finish()
        } else {
            needsToPickStore = stores.size > 1
            // With exactly one store, the store-picking page is skipped and its clientId is
            // assigned up front; it falls back to 0 if the query returns nothing.
            if (!needsToPickStore) customer?.clientId = StoreLocation().queryFirst()?.clientId?:0

            intent?.apply {
                isSocialRegister = getBooleanExtra(BDL_IS_SOCIAL_REGISTER, false)
            }

            profile = Profile.getCurrentProfile()
            // The Facebook variant needs both the social flag and a current Facebook profile;
            // without a profile, a social register takes the plain path.
            isFbRegister = isSocialRegister && profile != null

            OOApplication.logToCrashlytics(TAG, "Initializing register activity. isUpdate = $isUpdate, isSocialRegister = $isSocialRegister, isFbRegister = $isFbRegister")

            init()
        }
    }


    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    override fun init() {
        updateTheme()
        // Swiping is disabled, so pages only change through proceedToStep and previousStep.
        vpRegistration.isPagingEnabled = false

        if (isFbRegister) {
            // isFbRegister is only true when profile was non-null in onCreate, which is what the
            // non-null assertion relies on.
            Picasso.with(this).load(profile!!.getProfilePictureUri(250, 250)).into(imgProfile)

            // Hide logo image
            imgLogo.visibility = View.GONE
            imgProfile.visibility = View.VISIBLE
            txtHeader.visibility = View.GONE
        }

        // Logout is offered only when editing an existing customer who did not come in through
        // Facebook.
        txtLogout.visibleIf(isUpdate && !isFbRegister)
        txtLogout.setOnClickListener { showLogoutDialog() }

        setupViewPager()
    }

    private fun showLogoutDialog() {
        AlertDialog.Builder(this)
                .setTitle(R.string.confirm_action)
                .setMessage(R.string.logout_question)
                .setPositiveButton(R.string.yes, { _, _ ->
                    setResult(RESULT_CODE_LOGOUT)
                    finish()
                })
                .setNegativeButton(R.string.no, null).show()
    }

    fun setupViewPager() {
        // Example: two stores plus social registration gives 2 + 1 = 3 pages, while one store
        // without social registration gives 2 - 1 = 1 page.
        var numTabs = 2
        if (!needsToPickStore) numTabs--
        if (isSocialRegister) numTabs++

        pagerAdapter = RegistrationPagerAdapter(supportFragmentManager, needsToPickStore, isFbRegister, numTabs)
        vpRegistration.adapter = pagerAdapter
        pagerAdapter?.notifyDataSetChanged()
    }

    private fun showAddressDetailsActivity() {
        OOApplication.logToCrashlytics(TAG, "Showing address activity")
        Intent(this, AddressDetailsActivity::class.java).apply {
            putExtra(AddressDetailsActivity.ARG_IS_REGISTER, true)
            // Passes any previously retained address along, so the address form can be pre-filled
            // on return visits.
            retainedAddress?.let { putExtra(AddressDetailsActivity.ARG_ADDRESS_OBJ, it) }

            startActivityForResult(this, REQ_ADDRESS)
            overridePendingTransition(R.anim.enter, R.anim.exit)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_ADDRESS) {
            val address = data?.getParcelableExtra<CustomerAddress>(AddressDetailsActivity.ARG_ADDRESS_OBJ)

            // Adding an address feeds it back through updateAddress, which starts validation;
            // retaining it only stores it for the next visit without changing the customer.
            if (resultCode == AddressDetailsActivity.RESULT_CODE_ADD_ADDRESS) {
                address?.let {
                    updateAddress(it.customer_unit_number, it.customer_street_number, it.customer_street_name, it.customer_suburb)
                }

            } else if (resultCode == AddressDetailsActivity.RESULT_CODE_RETAIN_ADDRESS) {
                retainedAddress = address
            }
        }
    }

    override fun updateClientId(clientId: Int) {
        OOApplication.logToCrashlytics(TAG, "Updating clientId: $clientId")
        customer?.clientId = clientId
        // Each callback tags the step it covers, so the presenter knows which part of the customer
        // to validate.
        presenter.validateDetails(customer, isUpdate, RegistrationStep.SELECT_STORE)
    }

    override fun updateDetails(firstName: String?, lastName: String?, email: String?, phoneNumber: String?, password: String?) {
        OOApplication.logToCrashlytics(TAG, "Updating details: $firstName / $lastName / $email / $phoneNumber")
        customer?.apply {
            this.firstName = firstName
            this.lastName = lastName
            this.email = email
            this.phoneNumber = phoneNumber
            // The password is stored on the customer as an MD5 hash; a null password stays null.
            this.password = password?.toMD5()
        }
        presenter.validateDetails(customer, isUpdate, RegistrationStep.UPDATE_DETAILS)
    }

    override fun updateAddress(unitNumber: String?, deliveryStreetNumber: String?, streetName: String?, suburb: String?) {
        OOApplication.logToCrashlytics(TAG, "Updating address: $unitNumber / $deliveryStreetNumber / $streetName / $suburb")
        customer?.apply {
            this.deliveryUnitNumber = unitNumber
            this.deliveryStreetNumber = deliveryStreetNumber
            this.deliveryStreet = streetName
            this.deliverySuburb = suburb
        }
        presenter.validateDetails(customer, isUpdate, RegistrationStep.UPDATE_ADDRESS)
    }

    override fun proceedToStep(step: RegistrationStep) {
        // && binds tighter than ||, so SAVE_USER always saves. UPDATE_ADDRESS saves directly only
        // for a non-social update, since there is no further page to show.
        if (isUpdate && !isSocialRegister && step == RegistrationStep.UPDATE_ADDRESS || step == RegistrationStep.SAVE_USER) {
            // After saving address, save all the details
            presenter.saveCustomer(customer!!, isSocialRegister)

        } else if (step == RegistrationStep.UPDATE_ADDRESS) {
            // Show activity if new customer and we're not yet saving
            // Validate email
            if (!isUpdate) presenter.validateEmail(customer?.email ?: "", { showAddressDetailsActivity() })
            else showAddressDetailsActivity()

        } else {
            // Move one step forward in registration process
            vpRegistration.setCurrentItem(vpRegistration.currentItem + 1, true)
        }
    }

    override fun onBackPressed() = previousStep()

    /**
     * Stepping back on the first page also logs out of Facebook, then falls through to the default
     * back behaviour.
     */
    override fun previousStep() {
        if (vpRegistration.currentItem > 0) {
            vpRegistration.setCurrentItem(vpRegistration.currentItem - 1, true)
        } else {
            LoginManager.getInstance().logOut()
            super.onBackPressed()
        }
    }

    override fun finishSaving(customer: Customer, loginCustomer: Boolean) {
        OOApplication.logToCrashlytics(TAG, "Finishing saving. Customer: ${customer.email}")
        // The retained address is cleared, so a later registration starts with an empty form.
        retainedAddress = null
        // The customer is only returned when the presenter asks for a login; otherwise the
        // activity finishes without setting RESULT_CODE_CUSTOMER.
        if (loginCustomer) {
            Intent().apply {
                putExtra(BDL_CUSTOMER, customer)
                setResult(RESULT_CODE_CUSTOMER, this)
            }
        }
        finish()
    }

    /**
     * Theming comes from CurrentLocationMgr, using the injected context for the images; it runs at
     * the start of init, before the pager is created.
     */
    override fun updateTheme() {
        // Update the logo image
        CurrentLocationMgr.setLogoImage(context, imgLogo)

        // Update the background image
        CurrentLocationMgr.setMainBackground(context, imgBackground)

        // Apply the theme to the header text
        CurrentLocationMgr.setTextViewTheme(txtHeader)

        // Apply the theme to the logout text
        CurrentLocationMgr.setTextViewTheme(txtLogout)
    }
}
