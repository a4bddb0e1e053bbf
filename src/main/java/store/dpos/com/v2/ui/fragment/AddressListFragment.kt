/*
 * Shows the customer's saved addresses in a swipe-to-refresh list and lets the user add, edit or
 * delete them. The fragment is the view for an injected presenter. init wires the list, the swipe
 * gesture and the add button, then attaches the view, and the presenter answers through
 * showAddresses, showErrorOnAddress and the loader methods. Row actions come back through the
 * adapter callbacks: deletes go straight to the presenter, while adds and edits open
 * AddressDetailsActivity for a result that can trigger a reload.
 */
package store.dpos.com.v2.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import store.dpos.com.R
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.model.customer.CustomerAddress
import store.dpos.com.v2.ui.activity.AddressDetailsActivity
import store.dpos.com.v2.ui.adapter.AddressAdapter
import store.dpos.com.v2.ui.mvp.contract.AddressListContract
import store.dpos.com.v2.ui.mvp.contract.BaseContract
import store.dpos.com.v2.util.CurrentLocationMgr

class AddressListFragment: BaseFragment(), AddressListContract.View, AddressAdapter.AddressActionCallback {

    //region Dependency Injection
    @Inject
    override lateinit var presenter: AddressListContract.Presenter
    //endregion

    //region Properties
    val REQ_REFRESH_LIST_CODE = 1
    //endregion

    val TAG = "AddressListVw"

    //region Fragment Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_address_list, container, false)
    }

    override fun onAttach(context: Context?) {
        // Injection runs before super.onAttach so the presenter is set before the inherited attach
        // and the later lifecycle steps that call init and use the presenter.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
    //endregion

    //region BaseFragment Callbacks

    fun showAddressDetailsActivity(address: CustomerAddress?) {
        OOApplication.logToCrashlytics(TAG, "Showing address details activity. Address is null = ${address == null}")

        // With no address the details screen opens empty for a new entry; with one, the update
        // flag and the address to edit are passed along.
        val intent = Intent(activity, AddressDetailsActivity::class.java)
        if(address != null) {
            intent.putExtra(AddressDetailsActivity.ARG_IS_UPDATE, true)
            intent.putExtra(AddressDetailsActivity.ARG_ADDRESS_OBJ, address)
        }
        // Started for a result under REQ_REFRESH_LIST_CODE so that onActivityResult can recognise
        // this request.
        startActivityForResult(intent, REQ_REFRESH_LIST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list reloads only when the request code matches and the details screen returned
        // RESULT_CODE_RELOAD; any other result, including a cancel, leaves the list as it is.
        if(requestCode == REQ_REFRESH_LIST_CODE && resultCode == AddressDetailsActivity.RESULT_CODE_RELOAD) {
            presenter.loadAddresses()
        }
    }
    //endregion

    //region AddressAdapter Callbacks
    override fun deleteAddress(address: CustomerAddress) {
        OOApplication.logToCrashlytics(TAG, "Delete address clicked : ${address.details_id}")
        presenter.deleteAddress(address.details_id)
    }

    override fun updateAddress(address: CustomerAddress) {
        OOApplication.logToCrashlytics(TAG, "Update address clicked: ${address.details_id}")
        showAddressDetailsActivity(address)
    }
    //endregion

    //region Views
    override fun init(){
        // Called from BaseFragment.onViewCreated, so view is already set when these view!! lookups
        // run.
        view!!.findViewById<RecyclerView>(R.id.rvAddress).layoutManager = LinearLayoutManager(activity)

        view!!.findViewById<SwipeRefreshLayout>(R.id.addressSwipe)
                .setOnRefreshListener {
                    OOApplication.logToCrashlytics(TAG, "Address swiped")
                    presenter.loadAddresses()
                }

        view!!.findViewById<FloatingActionButton>(R.id.fabAddAddress)
                .setOnClickListener {
                    OOApplication.logToCrashlytics(TAG, "Add address clicked")
                    showAddressDetailsActivity(null)
                }

        // The presenter is attached only after the listeners and layout manager exist, so the list
        // and swipe layout are ready for whatever it delivers.
        presenter.attachView()
    }

    override fun updateTheme() {
        // Runs right after init, following the order in BaseFragment.onViewCreated.
        CurrentLocationMgr.setFabTheme(view!!.findViewById<FloatingActionButton>(R.id.fabAddAddress))
    }

    override fun showAddresses(addresses: List<CustomerAddress>) {
        OOApplication.logToCrashlytics(TAG, "Show address list")

        // A new adapter is built on every call, with this fragment as its callback, so row delete
        // and update actions reach deleteAddress and updateAddress.
        val addressAdp = AddressAdapter(addresses, this)
        view!!.findViewById<TextView>(R.id.txtEmptyData).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.rvAddress).adapter = addressAdp
        addressAdp.notifyDataSetChanged()
    }

    override fun showErrorOnAddress(addNewOne: Boolean) {
        OOApplication.logToCrashlytics(TAG, "Error is found, addNewOne: $addNewOne")

        // Dropping the adapter clears stale rows, leaving only the empty-data text visible.
        view!!.findViewById<RecyclerView>(R.id.rvAddress).adapter = null
        view!!.findViewById<TextView>(R.id.txtEmptyData).visibility = View.VISIBLE

        // When addNewOne is true the add screen opens at once, just as if the add button had been
        // tapped.
        if(addNewOne)
            showAddressDetailsActivity(null)
    }

    override fun showSwipeLoader() {
        // The change is posted to the layout's queue instead of being applied at once; the inner
        // lookup finds the layout again when the posted block runs.
        view!!.findViewById<SwipeRefreshLayout>(R.id.addressSwipe)?.post {
            view!!.findViewById<SwipeRefreshLayout>(R.id.addressSwipe)?.run {
                isRefreshing = true
            }
        }
    }

    override fun hideLoadingIndicator() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.addressSwipe)?.post {
            view!!.findViewById<SwipeRefreshLayout>(R.id.addressSwipe)?.run {
                isRefreshing = false
            }
        }
        // The inherited call also dismisses the progress dialog, so one call clears both kinds of
        // loader.
        super.hideLoadingIndicator()
    }
    //endregion
}
