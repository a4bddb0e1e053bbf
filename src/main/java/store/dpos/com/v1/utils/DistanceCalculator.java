package store.dpos.com.v1.utils;

public class DistanceCalculator {

    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final double KM_PER_MILE = 1.609344;

    /**
     * Great-circle (haversine) distance between two points given in degrees. unit "K" gives
     * kilometres; anything else gives statute miles.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // min keeps rounding from pushing sqrt(a) just above 1, where asin would return NaN.
        double km = 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1.0, Math.sqrt(a)));
        // For example, 10 km gives about 6.21 miles. The unit is matched case-sensitively, so "k"
        // gives miles.
        return "K".equals(unit) ? km : km / KM_PER_MILE;
    }
}
