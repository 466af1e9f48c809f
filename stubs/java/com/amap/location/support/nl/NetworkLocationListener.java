/*
 * Stand-in for the AMap location SDK's support layer, NetworkLocationListener (the maker's location engine, not
 * served). Gets network fixes with their fingerprint; flags tell which signals to use,
 * with the interval, once-only and online-only wishes of the caller.
 */
package com.amap.location.support.nl;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocationNetwork;

public abstract class NetworkLocationListener {
    private final int mFlags;
    private int mInterval = 2000;
    private boolean mOnlyOnce;
    private boolean mOnlyOnline;
    private long mLastLocationTime;

    public NetworkLocationListener(int flags) {
        mFlags = flags;
    }

    public int getFlags() {
        return mFlags;
    }

    public abstract void onLocationChanged(AmapLocationNetwork location, AmapFps fps);

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public boolean isOnlyOnce() {
        return mOnlyOnce;
    }

    public void setOnlyOnce(boolean onlyOnce) {
        mOnlyOnce = onlyOnce;
    }

    public boolean getOnlyOnline() {
        return mOnlyOnline;
    }

    public void setOnlayOnline(boolean onlyOnline) {
        mOnlyOnline = onlyOnline;
    }

    public long getLastLocatonTime() {
        return mLastLocationTime;
    }

    public void setLastLocationTime(long time) {
        mLastLocationTime = time;
    }
}
