/*
 * Lets the user pick a delivery address on a map and returns or saves it. When the map camera
 * stops moving, its centre is reverse-geocoded to fill the street, suburb, postcode and state
 * fields. Picking a place in the search box, or a street from the street list, moves the map or
 * sets the street. Apply validates the fields, copies them into `addressToSave`, and then either
 * hands it to the presenter or, in the registration flow, returns it to the caller. The intent
 * flags and `addressToSave` must be read before `init()`, because `init()` prefills the views from
 * that address.
 */
package store.dpos.com.v2.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import com.facebook.Profile
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.places.AutocompleteFilter
import com.google.android.gms.location.places.Place
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment
import com.google.android.gms.location.places.ui.PlaceSelectionListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso

import dagger.android.AndroidInjection

import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_address_details.*

import store.dpos.com.R
import store.dpos.com.v2.extension.cleanAddress
import store.dpos.com.v2.extension.cleanString
import store.dpos.com.v2.model.StoreStreet
import store.dpos.com.v2.model.customer.CustomerAddress
import store.dpos.com.v2.ui.adapter.AccountStreetArrayAdapter
import store.dpos.com.v2.ui.mvp.contract.AddressDetailsContract
import store.dpos.com.v2.ui.mvp.contract.BaseContract
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.GeofenceUtil

/**
 * Activity for managing address details and saving them.
 */
class AddressDetailsActivity : BaseActivity(), AddressDetailsContract.View,
        OnMapReadyCallback, PlaceSelectionListener {

    /**
     * The result codes start at 1, the value of `Activity.RESULT_FIRST_USER`, so they never
     * collide with `RESULT_OK` (-1) or `RESULT_CANCELED` (0).
     */
    companion object {
        val TAG = "AddressDetailsTAG"

        val RESULT_CODE_RELOAD = 1
        val RESULT_CODE_ADD_ADDRESS = 2
        val RESULT_CODE_RETAIN_ADDRESS = 3

        /**
         * Request code for `StreetListActivity`; `onActivityResult` handles only this value.
         */
        val REQ_GET_STREET = 1

        /**
         * `ARG_ADDRESS_OBJ` is used both for the incoming parcelled address and for the address
         * put into the result intent.
         */
        val ARG_IS_UPDATE = "ARG_IS_UPDATE"
        val ARG_IS_REGISTER = "ARG_IS_REGISTER"
        val ARG_ADDRESS_OBJ = "ARG_ADDRESS_OBJ"
    }

    var streetAdapter: AccountStreetArrayAdapter<StoreStreet>? = null

    /**
     * Filled by `AndroidInjection.inject` in `onCreate`; attached at the end of `init()`.
     */
    @Inject
    override lateinit var presenter: AddressDetailsContract.Presenter

    var customSearchFragment: PlaceAutocompleteFragment? = null
    var geocoder: Geocoder? = null
    /**
     * Comes from the intent only in the update or register flows, is otherwise created on first
     * use in `setAddressToValues`, and is the object put into registration results.
     */
    var addressToSave: CustomerAddress? = null

    var isUpdate: Boolean = false
    var isRegister = false
    /**
     * Stays false until the first camera-idle event in the update flow, or in registration with a
     * supplied address. That first event is skipped, so geocoding does not overwrite the prefilled
     * fields.
     */
    var isInitialLoaded: Boolean = false
    var isInitialSelected: Boolean = false

    /**
     * Set just before a search moves the camera and cleared on the next geocode, so the search box
     * keeps the place text the user chose.
     */
    var cameFromSearch = false

    var googleMap: GoogleMap? = null

    var selectedStreet: StoreStreet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate`, so the presenter is set before any lifecycle
        // code uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_details)
        // Used by `updateCurrentLocation` for reverse geocoding in the device's default locale.
        geocoder = Geocoder(this, Locale.getDefault())
        // The autocomplete widget is a platform fragment, so it is looked up through
        // `fragmentManager`; the map uses `supportFragmentManager`.
        customSearchFragment = fragmentManager.findFragmentById(R.id.searchFragment) as PlaceAutocompleteFragment?
        val typeFilter = AutocompleteFilter.Builder().setCountry("AU").build()
        customSearchFragment?.setFilter(typeFilter)

        // Restyles the widget's input to black on white, including its parent row.
        customSearchFragment?.view?.findViewById<EditText>(R.id.place_autocomplete_search_input)?.apply {
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.WHITE)
            (parent as? LinearLayout)?.setBackgroundColor(Color.WHITE)
        }

        intent?.apply {
            isUpdate = getBooleanExtra(ARG_IS_UPDATE, false)
            isRegister = getBooleanExtra(ARG_IS_REGISTER, false)

            // A plain add starts with no address; only update and register read one from the
            // intent.
            if (isUpdate || isRegister) {
                addressToSave = getParcelableExtra(ARG_ADDRESS_OBJ)
            }

            if (isRegister) {
                // With a current Facebook profile, a header with a 150x150 profile picture
                // replaces the toolbar title.
                Profile.getCurrentProfile()?.apply {
                    txtToolbarTitle.visibility = View.GONE
                    viewProfileHeader.visibility = View.VISIBLE

                    Picasso.with(this@AddressDetailsActivity).load(getProfilePictureUri(150, 150)).into(imgLogo)
                }
            }
        }

        // Runs after the extras are read, since it prefills the views from `addressToSave`.
        init()
    }

    /**
     * Back first collapses an open details panel. In registration, the current field values are
     * returned with `RESULT_CODE_RETAIN_ADDRESS`, so the caller keeps what was typed even without
     * Apply.
     */
    override fun onBackPressed() {
        if (addressInfoView.isExpanded) {
            toggleAddressDetails()
        } else {
            if (isRegister) {
                setAddressToValues()
                prepareFinishForRegistration(RESULT_CODE_RETAIN_ADDRESS)
            }

            finish()
        }
    }

    /**
     * Initialize fields, event handling.
     */
    override fun init() {
        updateTheme()

        // Hidden, but its text is still copied into `customer_building_name` on save.
        edtBuilding.visibility = View.GONE

        (supportFragmentManager.findFragmentById(R.id.fragmentMap) as? SupportMapFragment)?.getMapAsync(this)
        customSearchFragment?.setOnPlaceSelectedListener(this)

        btnAddAddress.setOnClickListener { toggleAddressDetails() }
        btnCancel.setOnClickListener { toggleAddressDetails() }
        darkView.setOnClickListener { toggleAddressDetails() }

        btnToolbarCancel.setOnClickListener { onBackPressed() }

        btnApply.setOnClickListener { applyDetails() }

        viewStreet.setOnClickListener { showStreetListActivity() }

        // Prefills every field from the supplied address, then expands the details panel after 500
        // ms.
        addressToSave?.apply {
            edtStreet.setText(customer_street_name)
            edtUnit.setText(customer_unit_number)
            edtBuilding.setText(customer_building_name)
            edtPostal.setText(customer_postcode)
            edtState.setText(customer_state)
            edtStreetNumber.setText(customer_street_number)
            txtSuburb.text = customer_suburb
            txtSelectedStreet.text = customer_street_name

            //show the address info view after a short delay
            Handler().postDelayed({ toggleAddressDetails() }, 500)
        }

        // Attached last, after the listeners and prefilled fields are in place.
        presenter.attachView()
    }

    private fun showStreetListActivity() {
        val intent = Intent(this, StreetListActivity::class.java)
        startActivityForResult(intent, REQ_GET_STREET)
    }


    /**
     * Registration returns the address with `RESULT_CODE_ADD_ADDRESS`. Otherwise
     * `RESULT_CODE_RELOAD` is set only when `refreshNeeded` is true; with no result set, the
     * caller receives `RESULT_CANCELED`.
     */
    override fun finishSaving(refreshNeeded: Boolean) {
        if (isRegister) {
            prepareFinishForRegistration(RESULT_CODE_ADD_ADDRESS)
        } else if (refreshNeeded) {
            setResult(RESULT_CODE_RELOAD)
        }

        finish()
    }

    override fun showStreets(streets: List<StoreStreet>) {
        // The first street is auto-selected only in registration with no supplied address and no
        // street chosen yet. For example, if the user already picked a street in the street list,
        // that choice is not replaced.
        if (streets.isNotEmpty() && !isUpdate && isRegister && addressToSave == null && selectedStreet == null) {
            setSelectedStreetData(streets[0])
        }
    }

    /**
     * The stored street also supplies `client_id` when the address is filled in
     * `setAddressToValues`.
     */
    private fun setSelectedStreetData(storeStreet: StoreStreet) {
        selectedStreet = storeStreet
        txtSelectedStreet.text = selectedStreet?.street ?: ""
        txtSuburb.text = selectedStreet?.suburb ?: ""
    }

    override fun updateTheme() {
        CurrentLocationMgr.apply {
            setToolbarTheme(addressToolbar)
            setTextViewTheme(txtToolbarTitle)

            setNeutralButtonTheme(btnToolbarCancel)
            setButtonTheme(btnAddAddress)

            setTextViewTheme(txtProvide)
        }
    }

    private fun drawFences() {
        GeofenceUtil.storeLocations?.forEach { storeLoc ->
            googleMap?.addCircle(CircleOptions()
                    .center(LatLng(storeLoc.lat, storeLoc.lng))
                    .radius(150.0)
                    .strokeColor(Color.RED)
                    .fillColor(Color.BLUE))
        }
    }

    /**
     * Prepare the result and finishing this for when coming from registration.
     * @param resultCode The result code to use.
     */
    private fun prepareFinishForRegistration(resultCode: Int) {
        // Only sets the result; the caller still has to call `finish()`.
        val data = Intent()
        data.putExtra(ARG_ADDRESS_OBJ, addressToSave)
        setResult(resultCode, data)
    }

    private fun applyDetails() {
        // On failure, `isAllFieldsValid` has already shown a toast and nothing is sent. In
        // registration, the presenter checks the street and suburb pair instead of saving.
        if (isAllFieldsValid()) {
            setAddressToValues()

            if (isRegister) {
                presenter.checkStreet(txtSelectedStreet.text.toString(), txtSuburb.text.toString())
            } else {
                addressToSave?.let { saveAddress ->
                    if (isUpdate) {
                        presenter.updateAddress(saveAddress)
                    } else {
                        presenter.addAddress(saveAddress)
                    }
                }
            }
        }
    }

    /**
     * Set values to be posted from views.
     */
    private fun setAddressToValues() {
        // Created lazily so a new address and an edited one share the same fill path; existing
        // fields not set below keep their earlier values.
        if (addressToSave == null) {
            addressToSave = CustomerAddress()
        }
        // The nullable receiver calls always run here, because `addressToSave` was created just
        // above.
        with(addressToSave) {
            this?.customer_street_name = txtSelectedStreet.text.toString()
            this?.customer_unit_number = edtUnit.text.toString()
            this?.customer_building_name = edtBuilding.text.toString()
            this?.customer_suburb = txtSuburb.text.toString()
            this?.customer_street_number = edtStreetNumber.text.toString()
            this?.customer_postcode = edtPostal.text.toString()
            this?.customer_state = edtState.text.toString()
        }

        // `%f` gives six decimals in the default locale, so 12.5 can become "12,500000";
        // `onMapReady` retries parsing with commas replaced by dots for this reason.
        googleMap?.cameraPosition?.target?.let { target ->
            addressToSave?.lat = String.format("%f", target.latitude)
            addressToSave?.lng = String.format("%f", target.longitude)
        }

        // `client_id` changes only when a street was picked in this session; otherwise the
        // existing value stays.
        selectedStreet?.let { selectedStreet ->
            addressToSave?.client_id = selectedStreet.client_id
        }
    }

    /**
     * Fill views with required values.
     */
    private fun updateCurrentLocation() {
        try {
            if (googleMap != null) {
                // Geocodes for a plain add, for registration without a supplied address, or after
                // the first idle was skipped. For example, in update mode the first idle only sets
                // `isInitialLoaded`; the second idle geocodes.
                if ((!isUpdate && (!isRegister || addressToSave == null)) || isInitialLoaded) {
                    val midLatLng = googleMap!!.cameraPosition.target

                    midLatLng?.let {
                        // Asks for at most one result; an empty or null list leaves every field
                        // unchanged.
                        val address = geocoder?.getFromLocation(midLatLng.latitude, midLatLng.longitude, 1)

                        if (address != null && address.isNotEmpty()) {

                            var knownName = address[0].getAddressLine(0)
                            knownName = knownName.cleanString()

                            val suburb = address[0].locality?.cleanString() ?: ""
                            val state = address[0].adminArea?.cleanString() ?: ""
                            val country = address[0].countryName?.cleanString() ?: ""
                            val postalCode = address[0].postalCode?.cleanString() ?: ""
                            val title = address[0].thoroughfare?.cleanString() ?: ""
                            // Title, suburb and state are joined with spaces to build the
                            // search-box text; missing parts become empty strings.
                            val street = String.format("%s %s %s", title, suburb, state)

                            val cleanStreet = street.cleanAddress()

                            // Once after a search the box is left alone, so the selected place
                            // text is not replaced by the geocoded one.
                            if (cameFromSearch) {
                                cameFromSearch = false
                            } else {
                                customSearchFragment?.setText(cleanStreet)
                            }

                            txtSelectedStreet.text = title

                            // With no thoroughfare, the street shows the select-street prompt,
                            // which `isAllFieldsValid` then rejects.
                            if (title.cleanString().isEmpty()) {
                                txtSelectedStreet.text = getString(R.string.select_street)
                            }

                            edtPostal.setText(postalCode)
                            edtState.setText(state)
                            // State is editable only when the geocoder returned none.
                            edtState.isEnabled = state.isEmpty()

                            txtSuburb.text = suburb
                        }
                    }
                } else {
                    isInitialLoaded = true
                }
            }
        } catch (ex: Exception) {
            // Any failure, including a geocoder error, is only logged; the fields keep their
            // previous values.
            Log.e(TAG, "Something went wrong: " + ex.message)
        }
    }

    /**
     * Check if all input values are valid.
     * @return True if all are valid otherwise False.
     */
    private fun isAllFieldsValid(): Boolean {
        // Starts with the street message; a missing house number replaces it, so at most one toast
        // appears even if both are missing.
        var errMsg = R.string.please_select_street_name
        var isReturn = false

        val street = txtSelectedStreet.text.toString().cleanAddress()
        val homeNumber = edtStreetNumber.text.toString().cleanString()

        // The select-street prompt text counts as no street.
        if (street.isNullOrEmpty() || street.equals(getString(R.string.select_street), ignoreCase = true)) {
            isReturn = true
        }

        if (homeNumber.isNullOrEmpty()) {
            isReturn = true
            errMsg = R.string.please_enter_house_number
        }

        if (isReturn) {
            Toast.makeText(applicationContext, errMsg, Toast.LENGTH_LONG).show()
        }

        return !isReturn
    }

    private fun toggleAddressDetails() {
        addressInfoView.toggle()
        // The dark overlay's visibility follows the panel state after the toggle; tapping the
        // overlay toggles the panel again.
        darkView.visibility = if (!addressInfoView.isExpanded) View.VISIBLE else View.GONE
    }

    /**
     * The start position is chosen in order: the saved address coordinates, then the current map
     * location, then a fixed default position.
     */
    override fun onMapReady(gmp: GoogleMap?) {
        googleMap = gmp

        val location = CurrentLocationMgr.currentMapLocation

        //initialize default values. this will be overriden if necessary
        var lat = 0.0
        var lng = 0.0
        var isAddressValid = false

        //use the coordinates of the given address, if any
        if (addressToSave != null) {
            try {
                // Parsing first tries the stored text as is, then with commas replaced by dots; if
                // both fail, the coordinates fall to 0.0.
                lat = addressToSave?.lat?.toDouble() ?: 0.0
                lng = addressToSave?.lng?.toDouble() ?: 0.0
            } catch (ex: Exception) {
                try {
                    lat = addressToSave?.lat?.replace(",", ".")?.toDouble() ?: 0.0
                    lng = addressToSave?.lng?.replace(",", ".")?.toDouble() ?: 0.0
                } catch (ex1: Exception) {
                    lat = 0.0
                    lng = 0.0
                }

            }

            // A zero on either axis counts as no saved position, so the fallback below is used.
            isAddressValid = lat != 0.0 && lng != 0.0
        }

        //without valid coordinates, fall back to the current location or a default position
        if (!isAddressValid) {
            if (location == null) {
                lat = -33.852
                lng = 151.211
            } else {
                lat = location.latitude
                lng = location.longitude
            }
        }

        val current = LatLng(lat, lng)

        // Zoom 15 is used. Each camera stop afterwards, including the one after this move,
        // reverse-geocodes the centre through `updateCurrentLocation`.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 15f))
        googleMap?.setOnCameraIdleListener {
            try {
                updateCurrentLocation()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // The my-location layer turns on only if fine or coarse location is already granted; no
        // permission is requested here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap?.isMyLocationEnabled = true
        }
    }

    /**
     * This does nothing until the map is ready. A place without coordinates moves the camera to
     * (0, 0).
     */
    override fun onPlaceSelected(place: Place?) {
        googleMap?.apply {
            // The flag is set before the move, so the idle event the move triggers sees it.
            cameFromSearch = true

            val latitude = place?.latLng?.latitude ?: 0.0
            val longitude = place?.latLng?.longitude ?: 0.0

            val current = LatLng(latitude, longitude)

            moveCamera(CameraUpdateFactory.newLatLngZoom(current, 15f))
        }
    }

    override fun onError(status: Status?) {

    }

    /**
     * A street returned with `RESULT_OK` replaces the selected street and suburb; a cancelled or
     * empty result changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQ_GET_STREET -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.apply {
                        val street = data.getParcelableExtra<StoreStreet>(StreetListActivity.BDL_STREET)
                        street?.let {
                            setSelectedStreetData(street)
                        }
                    }
                }
            }
        }
    }
}
