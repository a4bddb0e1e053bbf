/*
 * Pairs the view and presenter for step-by-step customer registration or update. The view moves
 * between RegistrationStep values and refills its form fields. The presenter validates details for
 * a step, checks an email before running a callback, and saves the customer. The view's
 * finishSaving receives the customer and a goToMainActivity flag.
 */
package store.dpos.com.v2.ui.mvp.contract

import store.dpos.com.v2.model.RegistrationStep
import store.dpos.com.v2.model.customer.Customer
import store.dpos.com.v2.ui.interfaces.HasDisposable
import store.dpos.com.v2.ui.interfaces.HasPresenter

interface RegisterContract {

    interface View : BaseContract.View, HasPresenter {
        fun proceedToStep(step: RegistrationStep)
        fun previousStep()
        /**
         * Every field defaults to an empty string, so callers can pass only the fields they set.
         * Omitted fields arrive as empty strings, though an explicit null is still allowed.
         */
        fun updateDetails(
            firstName: String? = "", lastName: String? = "", emailAddress: String? = "", number: String? = "",
            password: String? = ""
        )

        /**
         * Uses the same empty-string defaults as updateDetails, here for the address fields.
         */
        fun updateAddress(
            unitNumber: String? = "", number: String? = "", streetName: String? = "", suburb: String? = ""
        )

        fun updateClientId(clientId: Int)

        fun finishSaving(customer: Customer, goToMainActivity: Boolean)
    }

    interface Presenter : BaseContract.Presenter, HasDisposable {
        /**
         * The customer may be null. isUpdate is true when an existing customer is updated, who
         * needs no new password.
         */
        fun validateDetails(
            customer: Customer?,
            isUpdate: Boolean,
            registrationStep: RegistrationStep
        )

        fun saveCustomer(customer: Customer, loginCustomer: Boolean)
        fun validateEmail(email: String, successCallback: () -> Unit)
    }
}
