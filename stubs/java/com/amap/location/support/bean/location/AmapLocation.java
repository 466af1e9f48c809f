/*
 * Stand-in for the AMap location SDK's support layer, AmapLocation (the maker's location engine, not
 * served). One position fix with its provider, type and optional attributes.
 */
package com.amap.location.support.bean.location;

import android.location.Location;

import java.util.HashMap;
import java.util.Map;

public class AmapLocation {
    private String mProvider;
    private int mType;
    private int mSubType;
    private double mLatitude;
    private double mLongitude;
    private double mAltitude;
    private float mAccuracy;
    private float mSpeed;
    private float mBearing;
    private float mSpeedAccuracyMetersPerSecond;
    private float mBearingAccuracyDegrees;
    private float mVerticalAccuracyMeters;
    private long mLocationUtcTime;
    private long mLocationTickTime;
    private int mDiagnosisType;
    private int mIod = -1;
    private int mIodConfidence = -1;
    private String mSemantics;
    private final Map<String, Object> mOptAttrs = new HashMap<>();

    public AmapLocation() {
    }

    public AmapLocation(String provider, int type, int subType) {
        mProvider = provider;
        mType = type;
        mSubType = subType;
    }

    /** A fix is usable when its coordinates are on the globe and not both zero. */
    public static boolean isLocationCorrect(AmapLocation location) {
        if (location == null) {
            return false;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        return lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180 && !(lat == 0 && lng == 0);
    }

    /** Great-circle distance in meters. */
    public float distanceTo(AmapLocation other) {
        float[] results = new float[1];
        Location.distanceBetween(mLatitude, mLongitude, other.mLatitude, other.mLongitude, results);
        return results[0];
    }

    public String getProvider() {
        return mProvider;
    }

    public int getType() {
        return mType;
    }

    public int getSubType() {
        return mSubType;
    }

    public void setSubType(int subType) {
        mSubType = subType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public double getAltitude() {
        return mAltitude;
    }

    public void setAltitude(double altitude) {
        mAltitude = altitude;
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public void setAccuracy(float accuracy) {
        mAccuracy = accuracy;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public float getBearing() {
        return mBearing;
    }

    public void setBearing(float bearing) {
        mBearing = bearing;
    }

    public float getSpeedAccuracyMetersPerSecond() {
        return mSpeedAccuracyMetersPerSecond;
    }

    public void setSpeedAccuracyMetersPerSecond(float value) {
        mSpeedAccuracyMetersPerSecond = value;
    }

    public void setBearingAccuracyDegrees(float value) {
        mBearingAccuracyDegrees = value;
    }

    public void setVerticalAccuracyMeters(float value) {
        mVerticalAccuracyMeters = value;
    }

    public long getLocationUtcTime() {
        return mLocationUtcTime;
    }

    public void setLocationUtcTime(long time) {
        mLocationUtcTime = time;
    }

    public long getLocationTickTime() {
        return mLocationTickTime;
    }

    public void setLocationTickTime(long time) {
        mLocationTickTime = time;
    }

    public int getDiagnosisType() {
        return mDiagnosisType;
    }

    public void setDiagnosisType(int type) {
        mDiagnosisType = type;
    }

    public void setIod(int iod) {
        mIod = iod;
    }

    public void setIodConfidence(int confidence) {
        mIodConfidence = confidence;
    }

    public String getSemantics() {
        return mSemantics;
    }

    public void setSemantics(String semantics) {
        mSemantics = semantics;
    }

    public void putOptAttr(String key, Object value) {
        synchronized (mOptAttrs) {
            mOptAttrs.put(key, value);
        }
    }

    public Object getOptAttr(String key) {
        synchronized (mOptAttrs) {
            return mOptAttrs.get(key);
        }
    }

    public boolean has(String key) {
        synchronized (mOptAttrs) {
            return mOptAttrs.containsKey(key);
        }
    }

    public int getOptAttrInt(String key, int defaultValue) {
        Object value = getOptAttr(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public double getOptAttrDouble(String key, double defaultValue) {
        Object value = getOptAttr(key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }
}
