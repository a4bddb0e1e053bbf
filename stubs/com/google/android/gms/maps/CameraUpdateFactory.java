/*
 * Plain stand-in for Google Maps' CameraUpdateFactory (com.google.android.gms.maps), written for
 * this project from the way its code calls it; not the maker's code.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
