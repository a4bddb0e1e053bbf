/*
 * Shows the customer details step of registration, where the user can enter or edit their name,
 * email, phone number and password. onAttach copies the customer, the update flag and the
 * social-account flag from registerActivity. init uses those values to prefill the fields, set
 * which fields are shown and set the button label. When Next is tapped, the current field texts
 * are sent back through registerActivity.updateDetails. updateTheme styles every input, the button
 * and txtEnter through CurrentLocationMgr.
 */
package store.dpos.com.v2.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_register_details.*

import store.dpos.com.R
import store.dpos.com.v2.extension.nullIfEmpty
import store.dpos.com.v2.model.customer.Customer
import store.dpos.com.v2.util.CurrentLocationMgr

class RegisterDetailsFragment : BaseRegistrationFragment() {

    var isSocial = false
    var isUpdate = false

    var customer : Customer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_details, container, false);
    }


    /**
     * When registerActivity is null, customer stays null and both flags stay false, so init treats
     * the screen as a new non-social registration.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)

        customer = registerActivity?.customer
        isUpdate = registerActivity?.isUpdate ?: false
        isSocial = customer?.isSocialMediaAccount ?: false
    }

    override fun init() {


        // Fields are prefilled only when updating, and only if a customer exists.
        if(isUpdate) {
            customer?.apply {
                edtFirstName.setText(this.firstName)
                edtLastName.setText(this.lastName)
                edtEmail.setText(this.email)
                edtPhoneNumber.setText(this.phoneNumber)
            }
        }

        edtPassword.visibility = if(isSocial) View.GONE else View.VISIBLE
        // Email can't be edited during an update, although its current text is still sent when
        // Next is tapped.
        edtEmail.isEnabled = !isUpdate

        // Label cases: update with Facebook registration shows next, update without it shows
        // lets_go, and a non-update always shows next.
        btnNext.text = if(isUpdate) if(registerActivity?.isFbRegister == true) getString(R.string.next) else getString(R.string.lets_go) else getString(R.string.next)

        btnNext.setOnClickListener {
            registerActivity?.updateDetails(edtFirstName.text.toString(),
                                        edtLastName.text.toString(),
                                        edtEmail.text.toString(),
                                        edtPhoneNumber.text.toString(),
                                        edtPassword.text.toString().nullIfEmpty())
        }

        // This runs after the password visibility is set above, so for a Facebook registration it
        // hides the password even for non-social accounts. Only the phone number field remains
        // visible, with txtEnter as its prompt.
        if(registerActivity?.isFbRegister == true)
        {
            edtFirstName.visibility = View.GONE
              edtLastName.visibility = View.GONE
          edtEmail.visibility = View.GONE
            edtPassword.visibility = View.GONE
            txtEnter.visibility = View.VISIBLE
        }

    }

    override fun updateTheme() {
        CurrentLocationMgr.setButtonTheme(btnNext)

        CurrentLocationMgr.setEditTextTheme(edtFirstName)
        CurrentLocationMgr.setEditTextTheme(edtLastName)
        CurrentLocationMgr.setEditTextTheme(edtEmail)
        CurrentLocationMgr.setEditTextTheme(edtPhoneNumber)
        CurrentLocationMgr.setEditTextTheme(edtPassword)

        CurrentLocationMgr.setTextViewTheme(txtEnter)
    }

}
