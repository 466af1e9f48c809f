/*
 * Relays GNSS engine events and satellite snapshots to registered listeners and keeps the latest
 * satellite list for polling. Each snapshot stores the list and its elapsed-realtime arrival time
 * before callback with code 4; start, stop and first fix go out as codes 1, 2 and 3.
 * countSatellitesAbove and getSatellites read the stored list, each with its own age limit.
 * Registration with GnssManagerDelegate on the work looper holds only while getSize() reports
 * listeners.
 */
package com.amap.location.signal.gnss.satellite;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.dispatch.Dispatcher;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;

import java.util.List;

import unnamed.GnssManagerDelegate;
import unnamed.GnssSatelliteWrapper;

public class SatelliteStatusDispatcher extends Dispatcher implements AmapSatelliteStatusListener {

    public List<AmapSatellite> satellites;
    public long lastUpdateTime = 0L;

    public int countSatellitesAbove(int cno, int maxAge) {
        // The age is taken as an absolute difference. With a maxAge of 2000 and an update 2500 ms
        // ago, the result is 0 whatever the list holds.
        long age = Math.abs(AmapContext.getPlatformStatus().getElapsedRealtime() - lastUpdateTime);
        if (age > (long) maxAge) {
            return 0;
        }
        int ret = 0;
        if (this.satellites != null) {
            for (AmapSatellite satellite : this.satellites) {
                // The comparison is strictly greater. With cno 30, satellites at 30, 31 and 35
                // count as 2.
                if (satellite.getCn0() > cno) {
                    ret += 1;
                }
            }
        }
        return ret;
    }

    public ListenerWrapper<AmapSatelliteStatusListener> createListenerWrapper(
            AmapSatelliteStatusListener listener, AmapLooper looper) {
        return new GnssSatelliteWrapper(listener, looper);
    }

    public List<AmapSatellite> getSatellites() {
        // Unlike countSatellitesAbove, the limit is fixed at 5000 ms and the difference is not
        // made absolute.
        if (AmapContext.getPlatformStatus().getElapsedRealtime()
                - lastUpdateTime > 5000) {
            return null;
        }
        return this.satellites;
    }

    @Override
    public void onSatelliteChanged(int i, float v, List<AmapSatellite> list) {
        this.satellites = list;
        this.lastUpdateTime = AmapContext.getPlatformStatus().getElapsedRealtime();
        // The float is scaled by 100 and truncated to fit the int slot, so 12.349 becomes 1234.
        callback(4, i, (int) (v * 100), list);
    }

    @Override
    public void onFirstFix(int i) {
        callback(3, i, 0, null);
    }

    @Override
    public void onStarted() {
        callback(1, null);
    }

    @Override
    public void onStopped() {
        callback(2, null);
    }

    @Override
    public void onListenChanged() {
        if (getSize() > 0 && !mHasStart) {
            mHasStart = GnssManagerDelegate.getInstance().registerSatelliteStatusCallback(
                    this, AmapContext.getWorkLooper());
        } else if (getSize() == 0 && mHasStart) {
            mHasStart = false;
            GnssManagerDelegate.getInstance().unregisterSatelliteStatusCallback(this);
        }
    }

    @Override
    public ListenerWrapper newListenInstance(Object listener, AmapLooper callbackLooper) {
        return createListenerWrapper((AmapSatelliteStatusListener) listener, callbackLooper);
    }

}
