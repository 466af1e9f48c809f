/*
 * Throttles GNSS measurement batches, relays them to registered listeners and keeps the latest
 * batch for polling. It registers with GnssManagerDelegate on the work looper only while getSize()
 * reports listeners. Each accepted batch updates cachedData and lastCallbackTime before it is sent
 * through callback with code 1; status changes go out with code 2.
 */
package com.amap.location.signal.gnss.measurement;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.dispatch.Dispatcher;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;

import java.util.List;

import unnamed.GnssManagerDelegate;
import unnamed.GnssMeasurementWrapper;

public class GnssMeasurementDispatcher extends Dispatcher implements AmapGnssMeasurementListener {

    public long lastCallbackTime;
    /**
     * Slot 0 holds the measurement list and slot 1 the clock. The same array is overwritten in
     * place and handed out by getCachedData, so anyone holding it sees later batches.
     */
    public Object[] cachedData = new Object[2];
    public long minIntervalMs = 500L;

    public ListenerWrapper<AmapGnssMeasurementListener> createListenerWrapper(
            AmapGnssMeasurementListener listener, AmapLooper looper) {
        return new GnssMeasurementWrapper(listener, looper);
    }

    public Object[] getCachedData() {
        // A batch counts as stale after 5000 ms of elapsed realtime. Before any batch arrives
        // lastCallbackTime is 0, so this returns null once the clock passes 5000.
        if (AmapContext.getPlatformStatus().getElapsedRealtime() - lastCallbackTime > 5000) {
            return null;
        }
        return this.cachedData;
    }

    @Override
    public void onGnssMeasurementsReceived(List<AmapGnssMeasurement> list, AmapGnssClock amapGnssClock) {
        long now = AmapContext.getPlatformStatus().getElapsedRealtime();
        // With minIntervalMs 500 and the last batch at 10000, a batch at 10300 is dropped and one
        // at 10600 goes out. A non-positive interval, or no earlier batch, disables the check.
        if (minIntervalMs > 0 && lastCallbackTime > 0 && (now - lastCallbackTime) < minIntervalMs) {
            return;
        }
        this.cachedData[0] = list;
        this.cachedData[1] = amapGnssClock;
        lastCallbackTime = now;
        callback(1, new Object[]{list, amapGnssClock});
    }

    @Override
    public void onStatusChanged(int i) {
        callback(2, Integer.valueOf(i));
    }

    @Override
    public void onListenChanged() {
        if (getSize() > 0 && !mHasStart) {
            // The interval is reread from cloud config on every start, with 500 ms as the default.
            minIntervalMs = AmapCloudManager.getInstance().getCloud("maxrgminter", 500);
            mHasStart = GnssManagerDelegate.getInstance().registerGnssMeasurementsCallback(
                    this, AmapContext.getWorkLooper());
        } else if (getSize() == 0 && mHasStart) {
            mHasStart = false;
            GnssManagerDelegate.getInstance().unregisterGnssMeasurementsCallback(this);
        }
    }

    @Override
    public ListenerWrapper newListenInstance(Object listener, AmapLooper callbackLooper) {
        return createListenerWrapper((AmapGnssMeasurementListener) listener, callbackLooper);
    }
}
