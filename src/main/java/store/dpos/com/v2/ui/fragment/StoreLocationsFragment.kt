/*
 * Lists every saved StoreLocation and switches the app's current store when one is tapped.
 * Switching to a different store clears cached web content, loyalty data and order data.
 * Re-tapping the current store skips that clearing. In both cases, the pickup or delivery choice
 * is reset and the main activity refreshes its theme, checks loyalty and shows the pickup/delivery
 * screen.
 */
package store.dpos.com.v2.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.vicpin.krealmextensions.queryAll

import kotlinx.android.synthetic.main.fragment_store_locations.*

import store.dpos.com.R
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.ui.adapter.StoreAdapter
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

class StoreLocationsFragment : BaseFragment(),  StoreAdapter.OnStoreSelectedListener {
    override fun updateTheme() {


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_store_locations, container, false)
    }

    override fun init() {
        // queryAll reads every StoreLocation record from Realm. The current location's clientId,
        // or 0 when there is none, decides which row starts as selected.
        val adapter = StoreAdapter(StoreLocation().queryAll(), this, false, CurrentLocationMgr.currentLocation?.clientId ?: 0)
        rvStoreLocationList.layoutManager = LinearLayoutManager(activity)
        rvStoreLocationList.adapter = adapter
        adapter.notifyDataSetChanged()

    }

    val TAG = "StoreLocationsVw"
    override fun onStoreSelected(storeLocation: StoreLocation) {
        OOApplication.logToCrashlytics(TAG, "Store has been selected : ${storeLocation.storeName} : ${storeLocation.clientId}")
        val loc = CurrentLocationMgr.currentLocation
        // Example: with the current clientId at 7, tapping clientId 7 skips this block, while
        // tapping 9 replaces the location and clears the caches.
        if(loc == null || loc.clientId != storeLocation.clientId)
        {
            OOApplication.logToCrashlytics(TAG, "Updating location")
            CurrentLocationMgr.currentLocation = storeLocation
            WebViewFragment.clearCacheLater()
            WebViewFragment.isAlertShown = false
            TempDataMgr.loyalty = null
            TempDataMgr.orders = null
        }
        // These steps run even when the same store is chosen again.
        PickupDeliveryFragment.resetSelection()
        mainActivity?.updateTheme()
        mainActivity?.presenter?.checkLoyalty()
        mainActivity?.showPickupDeliveryFragment()
    }
}
