/*
 * Base for fragments hosted by the registration screen, keeping a typed reference to that host.
 */
package store.dpos.com.v2.ui.fragment

import android.content.Context

import store.dpos.com.v2.ui.activity.RegisterActivity

abstract class BaseRegistrationFragment: BaseFragment() {

    //region Variables
    var registerActivity: RegisterActivity? = null
    //endregion

    //region Fragment LifeCycle
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // as? leaves registerActivity null instead of throwing when the host is not a
        // RegisterActivity.
        registerActivity = context as? RegisterActivity
    }
    //endregion

}
