/*
 * Plain stand-in for Google Play services' Geofence (com.google.android.gms.location), written for
 * this project from the way its code calls it; not the maker's code. A geofence is only a record
 * of its request id: its region, expiry and transition types are taken, and nothing watches it.
 */
package com.google.android.gms.location;

public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder {
        private String requestId;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            return this;
        }

        /**
         * Unlike Play services, a missing id or region is not rejected here.
         */
        public Geofence build() {
            String id = requestId;
            return () -> id;
        }
    }
}
