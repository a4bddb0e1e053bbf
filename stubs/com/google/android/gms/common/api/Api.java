/*
 * Plain stand-in for Google Play services' Api (com.google.android.gms.common.api), written for
 * this project from the way its code calls it; not the maker's code. It only names an API added
 * to a GoogleApiClient; O is the type of the options it is added with.
 */
package com.google.android.gms.common.api;

public final class Api<O> {
}
