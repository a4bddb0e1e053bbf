package store.dpos.com.v2.util

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest

import java.util.ArrayList

import store.dpos.com.v2.model.StoreLocation

/**
 * Builds one geofence per store; state is replaced on each addGeofences call.
 */
object GeofenceUtil {

	val REQ_NAME = "GeofenceUtil"
	/**
	 * Radius in metres around each store.
	 */
	val STORE_METER = 150f

	var storeLocations: List<StoreLocation>? = null
	var geofences: MutableList<Geofence>? = null
	var requestIds: MutableList<String>? = null


	private fun addGeofence(id: Int, lat: Double, lon: Double) {

		// Example: client 12 gives the request id "GeofenceUtil - 12".
		val reqId = REQ_NAME + " - " + id
		requestIds?.add(reqId)

		// Add the geofences to be monitored by geofencing service.
		geofences?.add(Geofence.Builder()

				// Set the request ID of the geofence. This is a string to identify this
				// geofence.
				.setRequestId(reqId)

				// Set the circular region of this geofence.
				.setCircularRegion(
						lat,
						lon,
						STORE_METER
				)

				// Set the expiration duration of the geofence; this one never expires.
				.setExpirationDuration(Geofence.NEVER_EXPIRE)

				// Set the transition types of interest. Alerts are only generated for these
				// transition. We track entry and exit transitions.
				.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)

				// Create the geofence.
				.build())
	}

	/**
	 * Must be called after addGeofences; geofences is null before that, and the Builder rejects an
	 * empty list when building.
	 */
	fun getGeofencingReuest(): GeofencingRequest {


		val builder = GeofencingRequest.Builder()
		// INITIAL_TRIGGER_ENTER fires an enter event right away if the device is already inside a
		// store radius.
		builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
		builder.addGeofences(geofences)

		return builder.build()
	}

	fun addGeofences(storeLocations: List<StoreLocation>) {

		// Fresh lists drop geofences from any earlier call; duplicate clientIds give duplicate
		// request ids.
		requestIds = ArrayList()
		geofences = ArrayList()

		for (it in storeLocations) {
			addGeofence(it.clientId, it.lat, it.lng)
		}

		GeofenceUtil.storeLocations = storeLocations
	}

}
