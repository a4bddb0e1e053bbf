/*
 * Gives an implementer default handling of a Google Play services client and fused location
 * updates, and stores each location fix in CurrentLocationMgr. The implementer supplies the client
 * and request fields. connectGoogleApi must have run, and the client must be connected, before
 * setupLocation does anything, because every location call is guarded by isConnected. Updates stay
 * registered until suspendLocationRequests removes them. Call it before suspendGoogleApi, since
 * removal is skipped once the client is disconnected.
 */
package store.dpos.com.v2.ui.interfaces

import android.annotation.SuppressLint
import android.location.Location
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import store.dpos.com.v2.util.CurrentLocationMgr

interface HasLocationGoogleApi : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    var googleApiClient : GoogleApiClient

    var locationRequest : LocationRequest?

    fun connectGoogleApi(){
        googleApiClient.connect()
    }

    override fun onConnectionFailed(connectionResult : ConnectionResult) {
        //the receiver who implements this interface should override this if needed
    }

    override fun onConnectionSuspended(cause : Int) {
        //the receiver who implements this interface should override this if needed
    }

    /**
     * Does nothing unless the client is connected. Otherwise it builds the request once, with
     * balanced accuracy and a 5000 ms interval. It then seeds the last known location, registers
     * this object for updates, and runs actionAfter. The lint check is suppressed, so location
     * permission must be granted before this is called.
     */
    @SuppressLint("MissingPermission")
    fun setupLocation(actionAfter : (() -> Unit)? = null){
        if (googleApiClient.isConnected) {

            val UPDATE_INTERVAL : Long = 5000
            // An existing request is reused, so later calls keep the first priority and interval.
            if (locationRequest == null) {
                locationRequest = LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                        .setInterval(UPDATE_INTERVAL)
            }

            val myLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)

            // A null last location leaves the stored value unchanged, while onLocationChanged
            // stores whatever it receives, including null.
            if (myLocation != null) {
                CurrentLocationMgr.currentMapLocation = myLocation
            }

            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this)

            // actionAfter is skipped entirely when the client is not connected.
            actionAfter?.invoke()
        }
    }

    override fun onLocationChanged(location : Location?) {
        CurrentLocationMgr.currentMapLocation = location
    }

    fun suspendGoogleApi(){
        if (googleApiClient.isConnected) {
            googleApiClient.disconnect()
        }
    }

    /**
     * A null request is taken to mean updates were never registered; removal targets this same
     * listener object.
     */
    fun suspendLocationRequests(){
        if (locationRequest != null && googleApiClient.isConnected) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this)
        }
    }
}
