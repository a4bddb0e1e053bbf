/*
 * Plain stand-in for Google Play services' GeofencingClient (com.google.android.gms.location),
 * written for this project from the way its code calls it; not the maker's code. Geofences are
 * kept for the whole app, like the system service keeps them, keyed by request id; no location is
 * watched, so no transition is ever sent to the PendingIntent. Adding needs the fine location
 * permission, as the real service does, and otherwise fails; removing always succeeds. Both return
 * a completed Task. GeofencingEvent looks the kept geofences up by id.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {
    static final Map<String, Geofence> KEPT = new LinkedHashMap<>();

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context;
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new Task<>(false);
        }
        synchronized (KEPT) {
            for (Geofence geofence : request.getGeofences()) {
                KEPT.put(geofence.getRequestId(), geofence);
            }
        }
        return new Task<>(true);
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        synchronized (KEPT) {
            KEPT.keySet().removeAll(requestIds);
        }
        return new Task<>(true);
    }
}
