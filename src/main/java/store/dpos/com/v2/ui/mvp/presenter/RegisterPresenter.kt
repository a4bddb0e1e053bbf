package store.dpos.com.v2.ui.mvp.presenter

import android.content.Context
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import store.dpos.com.R
import store.dpos.com.v1.utils.FirebaseLoggingUtil
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.api.response.SaveCustomerResponse
import store.dpos.com.v2.extension.defaultSubscribeAndObserveWithLoader
import store.dpos.com.v2.extension.isValidAusPhoneNumber
import store.dpos.com.v2.extension.isValidEmail
import store.dpos.com.v2.extension.isValidPassword
import store.dpos.com.v2.model.RegistrationStep
import store.dpos.com.v2.model.customer.Customer
import store.dpos.com.v2.ui.mvp.contract.RegisterContract
import store.dpos.com.v2.util.TempDataMgr

/**
 * Presenter for registration and for updating a customer's details.
 */
class RegisterPresenter @Inject constructor(
        var context: Context?,
        var view: RegisterContract.View?,
        var customerHttp: CustomerHttp) : RegisterContract.Presenter {

    override var disposables = CompositeDisposable()
    /**
     * Tag for every Crashlytics line this presenter writes.
     */
    val TAG = "RegisterPrsntr"

    override fun attachView() {
    }

    /**
     * Moves the view on to the step after registrationStep when that step's data is valid,
     * otherwise shows what is wrong. isUpdate is true when an existing customer is
     * updated (the activity passes isUpdate): such a customer keeps the stored password when none
     * is entered, so a password is only required for a new, non-social registration.
     */
    override fun validateDetails(customer: Customer?, isUpdate: Boolean, registrationStep: RegistrationStep) {
        OOApplication.logToCrashlytics(TAG, "Validating step $registrationStep")
        // With no customer nothing can be checked, so the view stays on the current step.
        if (customer == null) {
            view?.showMessage(R.string.something_went_wrong)
            return
        }

        // Steps other than these three pass with no check and move straight on.
        val errorId: Int? = when (registrationStep) {
            // A clientId below 1, such as 0, means no store has been chosen yet.
            RegistrationStep.SELECT_STORE -> if (customer.clientId < 1) R.string.please_select_store else null
            // Example: a new email sign-up has isUpdate false and is not social, so it needs a
            // password. An update or a social account does not.
            RegistrationStep.UPDATE_DETAILS -> getDetailsError(customer, !isUpdate && !customer.isSocialMediaAccount)
            RegistrationStep.UPDATE_ADDRESS -> if (customer.isAddressDetailsEmpty()) R.string.please_select_street_name else null
            else -> null
        }

        // Only one error is shown at a time, and the step does not advance while there is one.
        if (errorId != null) {
            OOApplication.logToCrashlytics(TAG, "Validation failed on $registrationStep")
            view?.showMessage(errorId)
        } else {
            view?.proceedToStep(registrationStep.nextStep())
        }
    }

    /**
     * Checks run in order and the first failure wins. The email and phone !! calls throw on null
     * unless isBasicDetailsEmpty has already returned an error.
     */
    private fun getDetailsError(customer: Customer, needsPassword: Boolean): Int? = when {
        customer.isBasicDetailsEmpty() -> R.string.please_complete_details
        !customer.email!!.isValidEmail() -> R.string.invalid_email
        !customer.phoneNumber!!.isValidAusPhoneNumber() -> R.string.invalid_phone_number
        // A null password is checked as an empty string.
        needsPassword && !(customer.password ?: "").isValidPassword() -> R.string.invalid_password
        else -> null
    }

    /**
     * Inserts a new customer (no customer id yet) or updates an existing one, leaving the stored
     * address alone when the customer has none.
     */
    override fun saveCustomer(customer: Customer, loginCustomer: Boolean) {
        // A customerId below 1, such as 0, means the customer was never saved, so it is inserted
        // rather than updated.
        val isNew = customer.customerId < 1
        OOApplication.logToCrashlytics(TAG, "Saving customer, isNew = $isNew")

        val saving: Observable<SaveCustomerResponse> = if (isNew) {
            customerHttp.insertCustomer(customer.toStringCreate())
        } else if (customer.isAddressDetailsEmpty()) {
            customerHttp.updateCustomerWithoutAddress(customer.accessToken, customer.clientId,
                    customer.firstName, customer.lastName, customer.phoneNumber, customer.password)
        } else {
            customerHttp.updateCustomer(customer.accessToken, customer.clientId,
                    customer.firstName, customer.lastName, customer.phoneNumber,
                    customer.deliveryUnitNumber, customer.deliveryStreetNumber,
                    customer.deliveryStreet, customer.deliverySuburb, customer.password)
        }

        val subs = saving.defaultSubscribeAndObserveWithLoader(view, R.string.please_wait)
                .subscribe({ response ->
                    val saved = response.customer
                    // A reply without a customer is treated as a failure even though the call
                    // succeeded.
                    if (saved == null) {
                        OOApplication.logToCrashlytics(TAG, "Saving returned no customer")
                        view?.showMessage(R.string.something_went_wrong)
                    } else {
                        OOApplication.logToCrashlytics(TAG, "Customer has been saved")
                        // The reply may leave out the token and never carries the social flag.
                        if (saved.accessToken.isEmpty()) saved.accessToken = customer.accessToken
                        saved.isSocialMediaAccount = customer.isSocialMediaAccount

                        // A sign-up is logged only for inserts. An update replaces the cached
                        // current customer only when the ids match, so editing another record
                        // leaves it alone.
                        if (isNew) {
                            FirebaseLoggingUtil.logEvent(context, FirebaseLoggingUtil.LogType.SIGN_UP, saved)
                        } else if (TempDataMgr.currentCustomer?.customerId == saved.customerId) {
                            // The signed-in customer updated their own details.
                            TempDataMgr.currentCustomer = saved
                        }
                        view?.finishSaving(saved, loginCustomer)
                    }
                }, {
                    OOApplication.logToCrashlytics(TAG, "Saving error: ${it.message}")
                    // A throwable with no message is shown as the text null.
                    view?.showMessage("${it.message}")
                })
        // Kept so that the request can be disposed with the presenter's other subscriptions.
        addDisposable(subs)
    }

    /**
     * check-email.php answers 2xx when the address is free; any other status means it is taken.
     */
    override fun validateEmail(email: String, successCallback: () -> Unit) {
        OOApplication.logToCrashlytics(TAG, "Checking email")
        // A network failure goes to the error branch, where successCallback is never called.
        val subs = customerHttp.checkEmail(OOApplication.accountId, email)
                .defaultSubscribeAndObserveWithLoader(view, R.string.please_wait)
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        successCallback()
                    } else {
                        OOApplication.logToCrashlytics(TAG, "Email is taken: ${response.code()}")
                        view?.showMessage(R.string.email_already_registered)
                    }
                }, {
                    view?.showMessage("${it.message}")
                })
        addDisposable(subs)
    }

    override fun detachView() {
        // Results that arrive later are dropped by the view?. calls and no longer reach the
        // screen.
        view = null
    }
}
