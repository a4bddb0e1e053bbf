/*
 * Plain stand-in for Google Play services' LocationListener (com.google.android.gms.location),
 * written for this project from the way its code calls it; not the maker's code.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
