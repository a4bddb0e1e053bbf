/*
 * Plain stand-in for Google Play services' ConnectionResult (com.google.android.gms.common),
 * written for this project from the way its code calls it; not the maker's code. The stand-in
 * GoogleApiClient always connects, so no result is ever reported; the type is only named by the
 * app's failure listener.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
}
