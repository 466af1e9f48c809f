package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

/**
 * Geolocation mathematics helpers.
 */
public class GeoMath {

    /**
     * Converts a latitude (in radians) to a Y position in a Mercator projection.
     *
     * @param lat Latitude (in radians) coordinate to convert.
     * @return Mercator y position.
     */
    public static double toMercatorY(double lat) {
        // Equals ln(tan(π/4 + lat/2)). Example: lat = π/4 gives sin ≈ 0.7071, ln(1.7071 / 0.2929)
        // / 2 ≈ 0.8814. At ±π/2 the divisor is zero and the result is infinite.
        return Math.log((Math.sin(lat) + 1.0) / (1.0 - Math.sin(lat))) / 2.0;
    }

    /**
     * Calculates the angle between two vectors in local Mercator projected coordinates
     *
     * @return Angle in degrees between underlying vectors
     */
    public static double angleBetweenVectors(final double lngAB, final double latAB, final double lngBC, final double latBC) {
        double lengthAB = Math.sqrt(lngAB* lngAB + latAB* latAB);
        double lengthBC = Math.sqrt(lngBC* lngBC + latBC* latBC);
        double dot = (lngAB* lngBC) + latAB* latBC;
        // A zero-length vector gives 0/0, so the angle comes out NaN.
        double cosine = dot / (lengthAB * lengthBC);
        // Rounding can push the cosine just over 1 or under -1; clamping gives 0° or 180° there instead of NaN.
        return Math.toDegrees(Math.acos(cosine > 1.0 ? 1.0 : (cosine < -1.0 ? -1.0 : cosine)));
    }

    /**
     * Calculates the angle at the second location between the other two
     *
     * @return Angle in degrees (0~180)
     */
    public static double angleBetweenLocations(final AmapLocation locA, final AmapLocation locB, final AmapLocation locC) {
        // Longitude is only turned into radians while latitude is projected, so both axes share
        // Mercator units. The vectors run from B to A and from B to C. Example: A due east of B
        // and C due north of B gives 90°.
        double lng_A = Math.toRadians(locA.getLongitude());
        double lat_A = GeoMath.toMercatorY(Math.toRadians(locA.getLatitude()));
        double lng_B = Math.toRadians(locB.getLongitude());
        double lat_B = GeoMath.toMercatorY(Math.toRadians(locB.getLatitude()));
        double lng_C = Math.toRadians(locC.getLongitude());
        double lat_C = GeoMath.toMercatorY(Math.toRadians(locC.getLatitude()));
        double angle = angleBetweenVectors(
                lng_A - lng_B, lat_A - lat_B,
                lng_C - lng_B, lat_C - lat_B);
        return (angle > 180.0) ? (360.0 - angle) : angle;

    }
}
