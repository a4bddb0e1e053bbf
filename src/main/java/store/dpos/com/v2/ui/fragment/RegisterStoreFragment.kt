/*
 * Registration step where the user picks a default store from a list. Dagger injects the presenter
 * in onAttach, and init calls presenter.attachView once the list has a layout manager. The
 * presenter sends the list back through showStoreLocations, which builds the adapter. Tapping a
 * store stores its clientId in the activity and highlights it in the list.
 */
package store.dpos.com.v2.ui.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_register_store.*

import store.dpos.com.R
import store.dpos.com.v2.model.StoreLocation
import store.dpos.com.v2.ui.adapter.StoreAdapter
import store.dpos.com.v2.ui.mvp.contract.BaseContract
import store.dpos.com.v2.ui.mvp.contract.RegisterStoreContract
import store.dpos.com.v2.util.CurrentLocationMgr

class RegisterStoreFragment : BaseRegistrationFragment(), RegisterStoreContract.View, StoreAdapter.OnStoreSelectedListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_store, container, false);
    }

    var adapter: StoreAdapter? = null
    @Inject override lateinit var presenter: RegisterStoreContract.Presenter

    /**
     * Changing selectedClientId does not redraw rows by itself, so the full notify lets the old
     * highlight clear and the new one appear.
     */
    override fun onStoreSelected(storeLocation: StoreLocation) {
        registerActivity?.updateClientId(storeLocation.clientId)
        adapter?.selectedClientId = storeLocation.clientId
        adapter?.notifyDataSetChanged()
    }

    override fun onAttach(context: Context?) {
        // Injection runs before super.onAttach, which is the order Dagger's support injection
        // expects, so presenter is set before init uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun init() {
        rvStoreList.layoutManager = LinearLayoutManager(activity)
        presenter.attachView()
    }

    override fun showStoreLocations(storeLocations: List<StoreLocation>) {
        // A new adapter replaces the old one on each call. The initial selection is the customer's
        // clientId, or 0 when there is no customer or activity.
        adapter = StoreAdapter(storeLocations, this, true, registerActivity?.customer?.clientId ?: 0)
        rvStoreList.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    override fun updateTheme() {
        CurrentLocationMgr.setTextViewTheme(txtSelectDefaultStore)
    }

}
