/* Stand-in for the map vendor's location SDK (not served by a registry): the request options its callers set. */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    boolean onceLocationLatest;
    boolean needAddress = true;
    boolean locationCacheEnable = true;
    long httpTimeOut = 30000L;
    long interval = 2000L;
    boolean mockEnable = true;
    boolean wifiActiveScan;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        this.onceLocationLatest = latest;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        this.locationCacheEnable = enable;
        return this;
    }

    /** The shortest time between two continuous fixes (2000 ms unless set). */
    public AMapLocationClientOption setInterval(long intervalMillis) {
        this.interval = intervalMillis;
        return this;
    }

    /** false drops fixes that a mock-location app supplied. */
    public AMapLocationClientOption setMockEnable(boolean enable) {
        this.mockEnable = enable;
        return this;
    }

    /** Kept for the caller; this stand-in locates through Android's providers and scans nothing itself. */
    public AMapLocationClientOption setWifiActiveScan(boolean enable) {
        this.wifiActiveScan = enable;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeoutMillis) {
        this.httpTimeOut = timeoutMillis;
        return this;
    }
}
