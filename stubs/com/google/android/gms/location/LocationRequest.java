/*
 * Plain stand-in for Google Play services' LocationRequest (com.google.android.gms.location),
 * written for this project from the way its code calls it; not the maker's code. The stand-in
 * fused provider uses the interval as the platform's minimum time between updates.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 3600000L;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        // Stored only; unlike the real provider, priority changes nothing here.
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
