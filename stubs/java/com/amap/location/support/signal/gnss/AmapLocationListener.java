/*
 * Stand-in for the AMap location SDK's support layer, AmapLocationListener (the maker's location engine, not
 * served). Gets fixes of a location source; named, with the minimum time and distance
 * between fixes it wants (every fix by default).
 */
package com.amap.location.support.signal.gnss;

import com.amap.location.support.bean.location.AmapLocation;

public abstract class AmapLocationListener {
    private final String mName;
    private boolean mFilterMock;

    public AmapLocationListener(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public long getMinTime() {
        return 1000L;
    }

    public float getMinDistance() {
        return 0f;
    }

    public boolean isFilterMock() {
        return mFilterMock;
    }

    public void setFilterMock(boolean filterMock) {
        mFilterMock = filterMock;
    }

    public abstract void onLocationChanged(AmapLocation location);

    public void onSubLocationReport(AmapLocation location) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }

    public void onStatusChanged(String provider, int status) {
    }
}
