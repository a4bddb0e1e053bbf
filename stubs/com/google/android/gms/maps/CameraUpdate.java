/*
 * Plain stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps), written for this
 * project from the way its code calls it; not the maker's code. Made by CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
