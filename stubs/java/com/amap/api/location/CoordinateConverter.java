/*
 * Stand-in for the map vendor's location SDK (not served by a registry): converts a point into the
 * coordinates this stand-in's locations are given in. Those come from Android's location service
 * as they are (GPS's WGS-84), so a GPS point converts to itself; a point of no type set fails.
 */
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
    public enum CoordType {
        GPS
    }

    private CoordType from;
    private DPoint point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(DPoint point) throws Exception {
        if (point == null) {
            throw new IllegalArgumentException("no point to convert");
        }
        this.point = point;
        return this;
    }

    public DPoint convert() throws Exception {
        if (point == null || from == null) {
            throw new IllegalStateException("set the point and its coordinate type first");
        }
        return new DPoint(point.getLatitude(), point.getLongitude());
    }
}
