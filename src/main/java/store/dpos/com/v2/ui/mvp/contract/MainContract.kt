/*
 * Pairs the main screen's view and presenter. The presenter inherits the Google location helpers
 * and the disposable set, and is itself the completion listener for Void tasks. The view exposes
 * its Activity and a Boolean permission check, and its showLoyalty accepts null.
 */
package store.dpos.com.v2.ui.mvp.contract

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import store.dpos.com.v2.model.loyalty.Loyalty
import store.dpos.com.v2.ui.interfaces.HasDisposable
import store.dpos.com.v2.ui.interfaces.HasLocationGoogleApi
import store.dpos.com.v2.ui.interfaces.HasPresenter

interface MainContract {

    interface View : BaseContract.View, HasPresenter {
        val activity : Activity
        fun checkOrRequestForLocationPermission() : Boolean
        fun showLoyalty(loyalty : Loyalty?)
    }

    interface Presenter : BaseContract.Presenter, OnCompleteListener<Void>, HasDisposable, HasLocationGoogleApi {

        fun proceedSettingUpLocation()

        fun addGeofences()

        fun removeGeofences()

        fun checkLoyalty()

        fun insertOrUpdateCustomerPushDetails()

        fun logout()
    }
}
