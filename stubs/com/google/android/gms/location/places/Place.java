/*
 * Plain stand-in for Google Play services' Place (com.google.android.gms.location.places),
 * written for this project from the way its code calls it; not the maker's code.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
