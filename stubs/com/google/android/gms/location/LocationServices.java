/*
 * Plain stand-in for Google Play services' LocationServices (com.google.android.gms.location),
 * written for this project from the way its code calls it; not the maker's code. The fused
 * location provider is the platform LocationManager: the last location is the newest last-known
 * location of the enabled providers, and updates come from every enabled provider but the passive
 * one, on the main thread. An update arriving after the client disconnected is not delivered and
 * ends that listener's updates.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api<Void> API = new Api<>();

    public static final FusedLocationProviderApi FusedLocationApi = new Fused();

    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Activity activity) {
        return new GeofencingClient(activity);
    }

    private static final class Fused implements FusedLocationProviderApi {
        /** The platform listener forwarding to each registered listener. */
        private final Map<LocationListener, android.location.LocationListener> forwards = new HashMap<>();

        private static LocationManager locationManager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            // No connected check here, unlike Play services, which throws IllegalStateException
            // for a client not yet connected.
            LocationManager manager = locationManager(client);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        /** A listener registered again replaces its earlier request. */
        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            removeLocationUpdates(client, listener);
            LocationManager manager = locationManager(client);
            android.location.LocationListener forward = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (client.isConnected()) {
                        listener.onLocationChanged(location);
                    } else {
                        manager.removeUpdates(this);
                        synchronized (forwards) {
                            forwards.remove(listener, this);
                        }
                    }
                }
            };
            synchronized (forwards) {
                forwards.put(listener, forward);
            }
            for (String provider : manager.getProviders(true)) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    manager.requestLocationUpdates(provider, request.getInterval(), 0f, forward, Looper.getMainLooper());
                }
            }
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward;
            synchronized (forwards) {
                forward = forwards.remove(listener);
            }
            if (forward != null) {
                locationManager(client).removeUpdates(forward);
            }
        }
    }
}
