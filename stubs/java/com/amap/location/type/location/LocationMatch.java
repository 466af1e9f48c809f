/*
 * Stand-in for the AMap location engine's LocationMatch (the maker's location engine, not
 * served). One road-matching result of the navigation engine.
 */
package com.amap.location.type.location;

/**
 * Immutable holder of one road-matching result: the constructor takes the UTC time before latitude
 * and longitude, stores all seven values once, and each getter returns one of them unchanged.
 */
public class LocationMatch {
    private final int mRoadClass;
    private final int mFormWay;
    private final byte mLinkType;
    private final double mLatitude;
    private final double mLongitude;
    private final int mFloor;
    private final long mLocationUtcTime;

    public LocationMatch(int roadClass, int formWay, byte linkType, long locationUtcTime, double latitude,
                         double longitude, int floor) {
        mRoadClass = roadClass;
        mFormWay = formWay;
        mLinkType = linkType;
        mLocationUtcTime = locationUtcTime;
        mLatitude = latitude;
        mLongitude = longitude;
        mFloor = floor;
    }

    public int getRoadClass() {
        return mRoadClass;
    }

    public int getFormWay() {
        return mFormWay;
    }

    public byte getLinkType() {
        return mLinkType;
    }

    public long getLocationUtcTime() {
        return mLocationUtcTime;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public int getFloor() {
        return mFloor;
    }
}
