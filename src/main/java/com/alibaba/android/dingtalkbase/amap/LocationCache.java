/*
 * Keeps one latitude, longitude and timestamp through PreferenceUtils: saveToPreference writes the
 * three values and restoreLocationCache reads them back, returning null unless all three are
 * present.
 */
package com.alibaba.android.dingtalkbase.amap;

import android.content.Context;

import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;

import java.io.Serializable;

public class LocationCache implements Serializable {
    public float mLatitude;
    public float mLongitude; // 记录缓存的经纬度
    public long mTimeStamp; // 缓存当时的时间戳

    // 部分SharedPreference数据名
    private static final String MAP_TIMESTAMP_KEY = "map_timestamp_key";
    private static final String MAP_LATITUDE_KEY = "map_latitude_key";
    private static final String MAP_LONGITUDE_KEY = "map_longitude_key";
    /**
     * One day in milliseconds, 24 * 60 * 60 * 1000 = 86,400,000, which fits in int arithmetic
     * before widening to long.
     */
    public static final long MAX_CACHE_TIME = 24 * 60 * 60 * 1000;

    public LocationCache() {
    }

    public LocationCache(float latitude, float longitude, long timeStamp) {
        mLatitude = latitude;
        mLongitude = longitude;
        mTimeStamp = timeStamp;
    }

    // 将上一次缓存的经纬度恢复出来
    public static LocationCache restoreLocationCache(Context context) {
        if (context == null) {
            return null;
        }
        LocationCache locationCache = null;
        long lastTimeStamp = PreferenceUtils.getLongWithDefault(context, MAP_TIMESTAMP_KEY, -1L);
        float lastLatitude = PreferenceUtils.getFloatWithDefault(context, MAP_LATITUDE_KEY, -1.0f);
        float lastLongitude = PreferenceUtils.getFloatWithDefault(context, MAP_LONGITUDE_KEY, -1.0f);
        // -1 is the missing-key default, so a stored coordinate of exactly -1.0 or a timestamp of
        // -1 also counts as missing and gives null.
        if (-1 != lastTimeStamp && -1 != lastLatitude && -1 != lastLongitude) {
            locationCache = new LocationCache(lastLatitude, lastLongitude, lastTimeStamp);
        }

        return locationCache;
    }

    public static void saveToPreference(Context context, LocationCache locationCache) {
        if (context == null || locationCache == null) {
            return;
        }
        // The three values are written by separate calls, and coordinates are held as float, so
        // only about seven significant digits survive.
        PreferenceUtils.setFloat(context, MAP_LATITUDE_KEY, locationCache.mLatitude);
        PreferenceUtils.setFloat(context, MAP_LONGITUDE_KEY, locationCache.mLongitude);
        PreferenceUtils.setLong(context, MAP_TIMESTAMP_KEY, locationCache.mTimeStamp);
    }
}
