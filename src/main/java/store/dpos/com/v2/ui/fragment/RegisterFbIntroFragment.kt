/*
 * Greets a user who is registering through Facebook and then moves registration to the step after
 * FB_INTRO. The name in the greeting comes from the current Facebook profile, or from the
 * activity's customer when there is no profile.
 */
package store.dpos.com.v2.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.facebook.Profile

import kotlinx.android.synthetic.main.fragment_fb_intro.*

import store.dpos.com.R
import store.dpos.com.v2.model.RegistrationStep
import store.dpos.com.v2.util.CurrentLocationMgr

class RegisterFbIntroFragment : BaseRegistrationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fb_intro, container, false)
    }

    override fun init() {

            val profile = Profile.getCurrentProfile()

        // The %s placeholder receives the first name, and the app name is appended to the end of
        // the greeting.
        val format = "Hi there %s, Welcome to " + getString(R.string.app_name)

        if(profile != null)
        {
            txtWelcomeHeader.text = String.format(format, profile.firstName)
        }
        else
        {
            // The fallback is used only when Facebook reports no current profile.
            val customer = registerActivity?.customer
            txtWelcomeHeader.text = String.format(format, customer?.firstName)
        }

        btnNext.setOnClickListener {
            registerActivity?.proceedToStep(RegistrationStep.FB_INTRO.nextStep())
        }
    }

    override fun updateTheme() {
        CurrentLocationMgr.setTextViewTheme(txtWelcomeHeader)
        CurrentLocationMgr.setTextViewTheme(txtWelcomeSubHeader)

        CurrentLocationMgr.setButtonTheme(btnNext)
    }
}
