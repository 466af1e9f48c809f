/*
 * Stand-in for the AMap location SDK's support layer, RectangleFence (the maker's location engine, not
 * served). A longitude/latitude rectangle.
 */
package com.amap.location.support.fence;

public class RectangleFence {
    public final double minLon;
    public final double maxLon;
    public final double minLat;
    public final double maxLat;

    public RectangleFence(double lon1, double lon2, double lat1, double lat2) {
        minLon = Math.min(lon1, lon2);
        maxLon = Math.max(lon1, lon2);
        minLat = Math.min(lat1, lat2);
        maxLat = Math.max(lat1, lat2);
    }

    public boolean contains(double lat, double lon) {
        return lat >= minLat && lat <= maxLat && lon >= minLon && lon <= maxLon;
    }
}
