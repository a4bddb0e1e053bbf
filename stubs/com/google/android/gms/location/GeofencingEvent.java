/*
 * Plain stand-in for Google Play services' GeofencingEvent (com.google.android.gms.location),
 * written for this project from the way its code calls it; not the maker's code. No location
 * service sends transitions here; the event is read from the intent given to fromIntent, whose
 * keys are:
 *   "geofence_transition"  (EXTRA_TRANSITION, int): Geofence.GEOFENCE_TRANSITION_*; absent = -1;
 *   "geofence_request_ids" (EXTRA_REQUEST_IDS, ArrayList<String>, putStringArrayListExtra): the
 *                          triggering geofences' request ids (kept geofences are returned as
 *                          added, other ids as a geofence with just that id); absent = none;
 *   "geofence_error_code"  (EXTRA_ERROR_CODE, int): set = hasError(); absent = -1, no error.
 * A null intent gives a null event, as with the real call.
 */
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    public static final String EXTRA_TRANSITION = "geofence_transition";
    public static final String EXTRA_REQUEST_IDS = "geofence_request_ids";
    public static final String EXTRA_ERROR_CODE = "geofence_error_code";

    private final int errorCode;
    private final int geofenceTransition;
    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(int errorCode, int geofenceTransition, List<Geofence> triggeringGeofences) {
        this.errorCode = errorCode;
        this.geofenceTransition = geofenceTransition;
        this.triggeringGeofences = triggeringGeofences;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        List<Geofence> geofences = new ArrayList<>();
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        if (ids != null) {
            synchronized (GeofencingClient.KEPT) {
                for (String id : ids) {
                    Geofence kept = GeofencingClient.KEPT.get(id);
                    geofences.add(kept != null ? kept : new Geofence.Builder().setRequestId(id).build());
                }
            }
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_ERROR_CODE, -1),
                intent.getIntExtra(EXTRA_TRANSITION, -1), geofences);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
