package store.dpos.com.v2.ui.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

import store.dpos.com.R
import store.dpos.com.v2.ui.mvp.contract.BaseContract

/**
 * Base of the app's activities: the BaseContract.View messages and loading indicator, and the
 * presenter destroyed with the activity.
 */
abstract class BaseActivity : AppCompatActivity(), BaseContract.View {

    /**
     * Null until onCreate. The show and hide calls skip it while it is null.
     */
    var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog can't be cancelled, so it stays up until hideLoadingIndicator dismisses it.
        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)
    }

    override fun onDestroy() {
        destroyPresenter()
        super.onDestroy()
    }

    override fun showLoadingIndicator(@StringRes messageId: Int) {
        // The message is replaced on every call, so a dialog that is already showing just changes
        // its text.
        progressDialog?.setMessage(getString(messageId))
        progressDialog?.show()
    }

    /**
     * Dismissing a dialog that isn't showing does nothing, so extra calls do no harm.
     */
    override fun hideLoadingIndicator() { progressDialog?.dismiss() }

    override fun showMessage(message: String) {
        // As in BaseFragment: InternetConnectionInterceptor has already toasted the internet-unavailable message.
        if (message != getString(R.string.internet_unavailable))
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Goes through the string overload, so the internet-unavailable filter applies here too.
     */
    override fun showMessage(@StringRes resourceId: Int) {
        showMessage(getString(resourceId))
    }
}
