package com.alibaba.android.dingtalk.common.base.geo;

import android.content.Context;

/**
 * Stand-in for the on-device AI SDK (no registry serves it): the offline city lookup. The stand-in has no city data: no location
 * falls in a city.
 */
public class CityGeoSDK {

    /** The stand-in's data version. */
    public static final int VERSION = 1;

    public void init(Context context) {
    }

    public void preDownload() {
    }

    public int getVersion() {
        return VERSION;
    }

    /**
     * Null: no city is known.
     */
    public City getCity(double longitude, double latitude) {
        return null;
    }

    public void destroy() {
    }
}
