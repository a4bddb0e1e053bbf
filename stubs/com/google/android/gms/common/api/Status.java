/*
 * Plain stand-in for Google Play services' Status (com.google.android.gms.common.api), written for
 * this project from the way its code calls it; not the maker's code. A code of 0 or less is a
 * success.
 */
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
