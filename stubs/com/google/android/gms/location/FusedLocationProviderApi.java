/*
 * Plain stand-in for Google Play services' FusedLocationProviderApi
 * (com.google.android.gms.location), written for this project from the way its code calls it; not
 * the maker's code. Implemented over the platform LocationManager by LocationServices.
 */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    Location getLastLocation(GoogleApiClient client);

    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
