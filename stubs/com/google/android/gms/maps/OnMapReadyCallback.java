/*
 * Plain stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps), written for
 * this project from the way its code calls it; not the maker's code.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
