/*
 * Formats the distance from a device location to a point as whole kilometres via
 * DistanceCalculator. A distance of 3.6 becomes "4 km", and a null location gives "- km".
 */
package store.dpos.com.v1.utils;

import android.location.Location;

public class Utils {

    public static String getDistanceAsString(Location location, double latitude, double longitude){
        String distText = "- km";
        if (location == null) return distText;
        double distKmDouble = DistanceCalculator.distance(location.getLatitude(), location.getLongitude(), 
                latitude, longitude, "K");
        distText = String.format("%s km", Math.round(distKmDouble));
        return distText;
    }
}
