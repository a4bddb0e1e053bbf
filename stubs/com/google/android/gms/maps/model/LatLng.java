/*
 * Plain stand-in for Google Maps' LatLng (com.google.android.gms.maps.model), written for this
 * project from the way its code calls it; not the maker's code.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Kept as given; the Maps library clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
