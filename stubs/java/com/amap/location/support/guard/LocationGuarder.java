/*
 * Stand-in for the AMap location SDK's support layer, LocationGuarder (the maker's location engine, not
 * served). Watches the fixes it is given and tells whether the sky is open: open when
 * the latest GNSS fix is accurate (15 m or better) and recent (10 s).
 */
package com.amap.location.support.guard;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

public class LocationGuarder {
    private static final LocationGuarder INSTANCE = new LocationGuarder();
    private static final float OPEN_SPACE_ACCURACY = 15f;
    private static final long FRESH_MILLIS = 10000L;

    private final LocationGuarderStatus mStatus = new LocationGuarderStatus();
    private LocationGuarderListener mListener;
    private long mLastGnssElapsed = -1;

    public static LocationGuarder getInstance() {
        return INSTANCE;
    }

    public synchronized void start(LocationGuarderListener listener) {
        mListener = listener;
    }

    public synchronized void stop() {
        mListener = null;
        mLastGnssElapsed = -1;
        mStatus.openSpace = false;
    }

    public synchronized LocationGuarderStatus getGuarderStatus() {
        return mStatus;
    }

    public synchronized boolean isOpenSpace() {
        return mStatus.openSpace && mLastGnssElapsed >= 0
                && SystemClock.elapsedRealtime() - mLastGnssElapsed < FRESH_MILLIS;
    }

    public void onSetLocation(AmapLocation location) {
        if (location == null || !"gps".equals(location.getProvider())) {
            return;
        }
        LocationGuarderListener listener;
        boolean changed;
        synchronized (this) {
            boolean open = location.getAccuracy() > 0 && location.getAccuracy() <= OPEN_SPACE_ACCURACY;
            changed = open != mStatus.openSpace;
            mStatus.openSpace = open;
            mStatus.typeCode = open ? 1 : 0;
            mLastGnssElapsed = SystemClock.elapsedRealtime();
            listener = mListener;
        }
        if (changed && listener != null) {
            listener.onStatusChanged(mStatus);
        }
    }

    public void onSetSubLocation(AmapLocation location) {
        onSetLocation(location);
    }
}
