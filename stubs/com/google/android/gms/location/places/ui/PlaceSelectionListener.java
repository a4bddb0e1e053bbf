/*
 * Plain stand-in for Google Play services' PlaceSelectionListener
 * (com.google.android.gms.location.places.ui), written for this project from the way its code
 * calls it; not the maker's code.
 */
package com.google.android.gms.location.places.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
