/*
 * Joins passive GPS fixes and satellite status with Wi-Fi and cell readings and reports them
 * through LocationCallback2. startCollecting registers both listeners on the given looper. Each
 * accepted fix restarts a 30 second timeout on the handler, starts gnssTracker and cellTracker if
 * they are idle, and sends the fix plus a b.a_2 of readings to the callback. Satellite updates
 * toggle gnssTracker scans through updateFixState and are also forwarded. stopCollecting
 * unregisters the listeners and posts the timeout task at once, so the trackers stop on the
 * handler.
 */
package unnamed;

import com.amap.location.a.b.b;
import com.amap.location.collection.b_2;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.gnssblockstate.GnssBlockState;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.gnss.AmapLocationListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;

import java.util.List;

public class GnssSignalCollector2 {

    /**
     * Starts false and is recomputed on every satellite update. Only a change triggers a scan
     * request or a cancel.
     */
    public boolean hasFix;
    public WifiScanner gnssTracker;
    public CellSignalMonitor cellTracker;

    public AmapLooper looper;
    public AmapHandler handler;

    public LocationCallback2 callback;
    /**
     * Guards only startCollecting and stopCollecting; the listeners read collecting without taking
     * it.
     */
    public final Object lock = new Object();

    public boolean collecting;
    /**
     * Makes startTrackers and stopTrackers idempotent, so repeated fixes or timeouts do not start
     * or stop the trackers twice.
     */
    public boolean trackersRunning = false;

    public GnssSignalCollector2(final b_2.a_2 fpsConfig, final LocationCallback2 callback, AmapLooper looper) {
        this.looper = looper;
        // The handler is created for the same looper the listeners are registered on.
        this.handler = AmapContext.getHandlerThreadManager().createHandler(looper, null);
        this.callback = callback;
        this.gnssTracker = new WifiScanner(fpsConfig, looper);
        this.cellTracker = new CellSignalMonitor(fpsConfig, looper);
    }

    public AmapLocationListener locationListener = new AmapLocationListener("collection") {
        @Override
        public void onLocationChanged(AmapLocation location) {

            // Only non-null fixes from the "gps" provider are used, and only while collecting is
            // true.
            if (location == null || !"gps".equals(location.getProvider())) {
                return;
            }
            if (!collecting) {
                return;
            }

            // Fixes are dropped while GnssBlockState reports 1, when the subtype is 768, or when
            // the phone state reports location dim.
            boolean gnssBlock = GnssBlockState.getGnssBlockState() == 1;
            boolean isGuideMode = AmapContext.getSignalManager().getPhoneStat().isLocationDim();
            if (gnssBlock || location.getSubType() == 768 || isGuideMode) {
                return;
            }

            try {
                if (!LocationValidator.isValid(location)) {
                    return;
                }

                // Because the timeout is rescheduled on every accepted fix, the trackers stop
                // 30000 ms after the last such fix rather than the first.
                if (handler != null) {
                    handler.removeCallbacks(timeoutTask);
                    handler.postDelayed(timeoutTask, 30000L);
                }

                // Trackers start even when callback is null, so the timeout still governs them.
                startTrackers();

                if (callback == null) {
                    return;
                }

                // Packs the fix together with the Wi-Fi snapshot, connected MAC and availability
                // from gnssTracker. It adds the network type (narrowed to a byte) and operator
                // from telephony, plus the cells and airplane-mode state from cellTracker.
                WifiScanner.ScanSnapshot scanSnapshot = gnssTracker.snapshot();
                b.a_2 location2 = new b.a_2();
                location2.a = location;
                location2.b = scanSnapshot.wifiList;
                location2.c = gnssTracker.getConnectedMac();
                location2.e = gnssTracker.isWifiAvailable();
                location2.d = scanSnapshot.timestamp;

                location2.f = (byte)AmapContext.getSignalManager().getTelephony().getNetworkType();
                location2.g = AmapContext.getSignalManager().getTelephony().getNetworkOperator();
                location2.h = cellTracker.getCells();
                location2.i = cellTracker.isAirplaneModeOn3();

                callback.onLocation(location, location2);

            } catch (Throwable t) {
                // Any failure while checking, building or delivering the report is logged under
                // "SignalWrapper", and the fix is skipped.
                ALLog.e("SignalWrapper", t);
            }
        }

        @Override
        public void onProviderDisabled(String arg0) {
        }

        @Override
        public void onProviderEnabled(String arg0) {
        }

        @Override
        public void onStatusChanged(String arg0, int arg1) {
        }
    };

    public AmapSatelliteStatusListener satelliteListener = new AmapSatelliteStatusListener() {
        @Override
        public void onFirstFix(int ttffMillis) {
        }

        @Override
        public void onSatelliteChanged(int svCount, float meanCn0, List<AmapSatellite> satellites) {
            // Updates scan state before the callback sees the satellites.
            updateFixState(svCount);
            if (callback != null) {
                callback.onSatellites(svCount, meanCn0, satellites);
            }
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onStopped() {
        }
    };
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the handler, either 30 s after the last accepted fix or immediately from
            // stopCollecting.
            stopTrackers();
        }
    };

    public void startCollecting() {
        synchronized (lock) {
            collecting = true;
            try {
                // Enables mock filtering on the listener before it is registered.
                locationListener.setFilterMock(true);
                AmapContext.getSignalManager().getGnss().requestPassiveUpdates(locationListener, looper);
                AmapContext.getSignalManager().getGnss().registerSatelliteStatusCallback(satelliteListener, looper);
            } catch (Throwable t) {
                ALLog.e("SignalWrapper", t);
            }
        }
    }

    public final void updateFixState(int satelliteUnusedCount) {
        boolean hasFixPre = hasFix;
        // A count of 3 sets hasFix and cancels gnssTracker scans if hasFix was clear; a later
        // count of 4 or more clears it and requests a scan. Since hasFix starts false, a first
        // count of 4 or more does nothing.
        hasFix = satelliteUnusedCount < 4;
        if (hasFixPre == hasFix) {
            return;
        }
        if (hasFix) {
            gnssTracker.cancelScan();
        } else {
            gnssTracker.requestScan();
        }
    }



    public void stopCollecting() {
        synchronized (lock) {
            // collecting is cleared first, so fixes arriving before unregistration are ignored and
            // cannot restart the trackers.
            collecting = false;
            try {
                AmapContext.getSignalManager().getGnss().unregisterSatelliteStatusCallback(satelliteListener);
                AmapContext.getSignalManager().getGnss().removePassiveUpdates(locationListener);
                if (handler != null) {
                    handler.removeCallbacks(timeoutTask);
                    // Removing any pending timeout before posting ensures the stop runs once,
                    // right away, on the handler's thread.
                    handler.post(timeoutTask);
                }
            } catch (SecurityException e) {
                // SecurityException is logged at debug level; other failures are logged as errors.
                ALLog.d(e);
            } catch (Throwable t) {
                ALLog.e("SignalWrapper", t);
            }
        }
    }

    public void stopTrackers() {
        if (trackersRunning) {
            // Stops cell before Wi-Fi, the reverse of the order in startTrackers. The flag is
            // cleared either way.
            cellTracker.stop();
            gnssTracker.stop();
        }
        trackersRunning = false;
    }

    public final void startTrackers() {
        if (!trackersRunning) {
            gnssTracker.start();
            cellTracker.start();
        }
        trackersRunning = true;
    }



    /**
     * Receives each accepted fix with its reading bundle, and each satellite update. Both calls
     * come from the listeners above.
     */
    public interface LocationCallback2 {
        void onLocation(AmapLocation location, b.a_2 locationSignal);
        void onSatellites(int svCount, float meanCn0, List<AmapSatellite> satellites);
    }
}
