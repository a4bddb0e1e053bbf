/*
 * Base for the app's fragments, implementing the shared view contract with a blocking progress
 * dialog, toast messages and the lifecycle hooks that subclasses rely on. Once the view is created
 * it calls init and then updateTheme. On destroy it calls destroyPresenter before the fragment is
 * torn down.
 */
package store.dpos.com.v2.ui.fragment

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Toast

import store.dpos.com.R
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.mvp.contract.BaseContract

abstract class BaseFragment: Fragment(), BaseContract.View {

    //region Views
    var mainActivity: MainActivity? = null
    var progressDialog: ProgressDialog? = null
    //endregion

    //region Fragment Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = ProgressDialog(activity)
        // Not cancelable, so the user cannot dismiss it with back while a loading message is
        // shown.
        progressDialog?.setCancelable(false)
    }

    override fun onDestroy() {
        // The presenter is released before the fragment's own destroy step runs.
        destroyPresenter()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        updateTheme()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if(context is MainActivity)
            // Set only when the host is a MainActivity; otherwise the field keeps its current
            // value.
            mainActivity = context
    }
    //endregion

    //region Public Methods
    override fun showLoadingIndicator(@StringRes stringResId: Int){
        progressDialog?.setMessage(getString(stringResId))
        progressDialog?.show()
    }

    override fun hideLoadingIndicator() { progressDialog?.dismiss() }

    override fun showMessage(message: String) {
        // Messages equal to the internet_unavailable text are dropped without showing a toast.
        if (message != getString(R.string.internet_unavailable))
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun showMessage(@StringRes stringResId: Int) {
        // Routed through the String version so the same filter applies to resource messages.
        showMessage(getString(stringResId))
    }
    //endregion
}
