/*
 * Shows a selectable list of streets and returns the chosen one to the caller. init takes the
 * streets from TempDataMgr or, when that is null, every StoreStreet in the Realm store through
 * queryAll, and hands them to a StreetAdapter with this activity as its listener. The adapter
 * calls onStreetSelected, which puts the street in the result and closes.
 */
package store.dpos.com.v2.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.vicpin.krealmextensions.queryAll

import kotlinx.android.synthetic.main.activity_street_list.*

import store.dpos.com.R
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.model.StoreStreet
import store.dpos.com.v2.ui.adapter.StreetAdapter
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

/**
 * Lists the account's streets; the tapped one goes back to the caller under BDL_STREET.
 */
class StreetListActivity : BaseActivity(), StreetAdapter.OnStreetSelectedListener {

    /**
     * The key a caller reads the chosen StoreStreet from in the result Intent.
     */
    companion object {
        val BDL_STREET = "BDL_STREET"
    }

    val TAG = "StreetListVw"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_street_list)
        init()
    }

    override fun init() {
        updateTheme()
        streetToolbar.setTitle(R.string.select_street)

        // The streets loaded for this session come first; otherwise the stored ones are listed.
        val streets = TempDataMgr.streets ?: StoreStreet().queryAll()
        // A non-null but empty session list is used as it is, with no fallback to the store, and
        // shows an empty list logged as 0.
        OOApplication.logToCrashlytics(TAG, "Showing streets: ${streets.size}")

        val adapter = StreetAdapter(streets, this)
        rvStreetList.layoutManager = LinearLayoutManager(this)
        rvStreetList.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun onStreetSelected(street: StoreStreet) {
        OOApplication.logToCrashlytics(TAG, "Street selected: ${street.street}, ${street.suburb}")
        val data = Intent()
        data.putExtra(BDL_STREET, street)
        // A back press instead ends with RESULT_CANCELED and no data, so BDL_STREET is there only
        // with RESULT_OK.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun updateTheme() {
        // Only the toolbar takes the location theme; the list rows keep their layout styling.
        CurrentLocationMgr.setToolbarTheme(streetToolbar)
    }
}
