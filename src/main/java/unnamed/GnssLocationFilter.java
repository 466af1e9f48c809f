/*
 * Watches a stream of GNSS fixes for drift and turns the client's algorithm on while drift lasts.
 * onLocation checks each fix against the one before it (isDrift, then checkStage2) and calls
 * gnssClient.l(2, algo) on drift. It also arms a 3 s timeout that calls j(2) and clears drifting;
 * while drifting, every fix repeats l(2). Algorithm results arrive through algoListener, go to the
 * listener and become lastLocation, which stage 2 matches against the last four fixes kept in
 * history under a read-write lock. startAlgo/stopAlgo and enableSatellites/disableSatellites pass
 * 3 and 1 to the same client behind AppConfig flags.
 */
package unnamed;

import com.amap.location.gnss.algo.a_2;
import com.amap.location.gnss.b_2;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.gnss.AmapLocationListener;
import com.amap.location.support.util.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class GnssLocationFilter {
    /**
     * When true, every fix counts as drift. For product id 8 it is read from the cloud config,
     * with the current value as the default; it is static, so all instances share it.
     */
    public static boolean keepAlgoDrift = false;

    /**
     * Newest result from the algorithm; stage 2 compares it with the history fix nearest to it in
     * time.
     */
    public AmapLocation lastLocation;
    public AmapLocationListener listener;

    /**
     * True from a drift until the timeout runs; while it is set, each fix calls l(2) again.
     */
    public boolean drifting;
    public a_2 algo;
    public AmapLocation previousLocation;
    /**
     * Last four fixes, oldest at index 0; addHistory writes it under the write lock.
     */
    public List<AmapLocation> history;
    public b_2 gnssClient;

    public ReentrantReadWriteLock historyLock;
    public AmapHandler handler;
    public Runnable timeoutTask;
    public AlgoResultListener algoListener;
    /**
     * Set by enableSatellites, so l(1) is called once until disableSatellites clears it.
     */
    public boolean started = false;

    public GnssLocationFilter(b_2 gnssClient, AmapLocationListener listener, AmapLooper looper) {
        algo = new a_2();
        history = new ArrayList<>();
        historyLock = new ReentrantReadWriteLock();
        // Runs 3 s after the latest drift, because each drift reschedules it.
        timeoutTask = new Runnable() {
            public void run() {
                if (GnssLocationFilter.this.gnssClient != null) {
                    GnssLocationFilter.this.gnssClient.j(2);
                }
                drifting = false;
            }
        };
        this.listener = listener;
        this.gnssClient = gnssClient;
        algo.e(algoListener = new AlgoResultListener() {
            public void onAlgoLocation(int event, AmapLocation loc) {
                if (loc != null) {
                    if (GnssLocationFilter.this.listener != null) {
                        GnssLocationFilter.this.listener.onLocationChanged(loc);
                    }

                    lastLocation = loc;
                    ALLog.i("gnssloc", "agnss soft:" + TextUtils.getLocationLog(loc));
                }
            }
        });
        this.handler = AmapContext.getHandlerThreadManager().createHandler(looper, null);
        if (HeaderConfig.getProductId() == 8) {
            keepAlgoDrift = AmapCloudManager.getInstance().getCloud("KeepAlgoDrift", keepAlgoDrift);
        }

    }

    public void startAlgo() {
        if (AppConfig.algoEnabled) {
            gnssClient.l(3, algo);
        }
    }

    /**
     * Does nothing unless drift checks are enabled and a client exists. previousLocation and
     * history are updated after the check, so isDrift always compares a fix with the one before
     * it.
     */
    public void onLocation(AmapLocation location) {
        if (AppConfig.driftCheckEnabled && this.gnssClient != null) {
            this.gnssClient.i();
            if (isDrift(location)) {
                this.gnssClient.l(2, algo);
                if (this.handler != null) {
                    this.handler.removeCallbacks(this.timeoutTask);
                    // Rescheduling moves the end of the drift window to 3 s after the latest
                    // drifting fix.
                    this.handler.postDelayed(this.timeoutTask, 3000L);
                    this.drifting = true;
                }
            } else if (this.drifting) {
                this.gnssClient.l(2, algo);
            }

            this.previousLocation = location;
            this.addHistory(location);
        }
    }

    public void stopAlgo() {
        if (AppConfig.algoEnabled) {
            gnssClient.j(3);
        }
    }

    //  stage1 check drift
    public final boolean isDrift(AmapLocation location) {
        if (keepAlgoDrift) {
            return true;
        }
        // A fix failing isLocationCorrect on either side, including a first fix with no previous
        // one, never counts as drift.
        if (!AmapLocation.isLocationCorrect(location) || !AmapLocation.isLocationCorrect(this.previousLocation)) {
            return false;
        }
        // m/s to km/h
        float speed = location.getSpeed() * 3.6F;
        float previousSpeed = this.previousLocation.getSpeed() * 3.6F;
        // Both speeds between −1 and 10 km/h means slow or standing: reports of 5 and 8 km/h
        // return false before any other check.
        if (-1.0F <= speed && (double) speed <= 10.0D && -1.0F <= previousSpeed && (double) previousSpeed <= 10.0D) {
            return false;
        } else if (location.getLocationUtcTime() - this.previousLocation.getLocationUtcTime() > AppConfig.maxIntervalSeconds * 1000) {
            return true;
        } else if (speed < -1.0F) {
            return true;
        } else {
            double computedSpeed;
            // Above the high-speed threshold, the distance-derived speed must agree with the mean
            // reported speed: reports of 60 and 70 km/h average 65, so a computed 100 km/h is 35
            // off and counts as drift if the threshold is below that.
            if (speed > AppConfig.highSpeedThreshold) {
                computedSpeed = this.computeSpeedKmh(location, this.previousLocation);
                if (Math.abs(computedSpeed - (double) (speed + previousSpeed) / 2.0D) > (double) AppConfig.speedMismatchThreshold) {
                    return true;
                }
            }

            // A jump between consecutive reported speeds beyond speedJumpThreshold counts as
            // drift.
            if ((double) Math.abs(speed - previousSpeed) > (double) AppConfig.speedJumpThreshold) {
                return true;
            }

            computedSpeed = this.computeSpeedKmh(location, this.previousLocation);
            // A smaller mismatch counts as drift only when the recent track is steady.
            if (Math.abs(computedSpeed - (double) (speed + previousSpeed) / 2.0D) > (double) AppConfig.stableSpeedMismatchThreshold && this.isStable()) {
                return true;
            }

            // Stage 2 needs an algorithm result, so before the first result arrives the check ends
            // here.
            if (!AmapLocation.isLocationCorrect(this.lastLocation)) {
                return false;
            }

            // Looks for the history fix nearest in time to lastLocation within 2 s. min starts at
            // 3 s, so if no fix qualifies it stays 3000 and stage 2 returns false without reading
            // close.
            long min = 3000L;
            AmapLocation close = null;
            this.historyLock.readLock().lock();

            try {

                for (AmapLocation h : history) {
                    long diff = Math.abs(h.getLocationUtcTime() - this.lastLocation.getLocationUtcTime());
                    if (diff <= 2000L && diff < min) {
                        close = h;
                        min = diff;
                    }
                }
            } finally {
                this.historyLock.readLock().unlock();
            }

            return this.checkStage2(min, close);
        }
    }

    //  stage2 check drift
    private boolean checkStage2(long minDiff, AmapLocation historyLocation) {
        // minDiff above 2 s means no history fix was close enough, and historyLocation is then
        // null.
        if (minDiff > 2000L) {
            return false;
        } else {
            float speed = this.lastLocation.getSpeed() * 3.6F;
            float historySpeed = historyLocation.getSpeed() * 3.6F;
            // Drift needs the algorithm's speed and the matched fix's speed more than 20 km/h
            // apart, plus either a trusted chip reading (speed accuracy under 20 km/h with enough
            // satellites) or a chip confidence over four times that accuracy.
            if ((double) Math.abs(speed - historySpeed) > 20.0D) {
                int sats = this.lastLocation.getOptAttrInt("satunms", -1);
                double speedAcc = (double) (this.lastLocation.getSpeedAccuracyMetersPerSecond() * 3.6F);
                if (speedAcc < 20.0D && sats >= AppConfig.minSatelliteCount) {
                    return true;
                }

                // A missing confidence defaults to −1, which becomes −3.6 km/h and skips this
                // test.
                double chipSpeedConfidence = (double) (this.lastLocation.getOptAttrDouble("chipSpeedConfidence", -1.0D) * 3.6F);
                if (chipSpeedConfidence >= 0.0D && speedAcc != 0.0D && chipSpeedConfidence / speedAcc > 4.0D) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Steady means each of the three speeds between the four history fixes lies within 20 km/h of
     * their mean: 50, 60 and 70 km/h average 60 and pass, while 20, 60 and 100 fail. Fewer than
     * four fixes is never steady.
     */
    public final boolean isStable() {
        if (this.history.size() < 4) {
            return false;
        } else {
            this.historyLock.readLock().lock();

            try {
                double speed01 = this.computeSpeedKmh(this.history.get(3), this.history.get(2));
                double speed12 = this.computeSpeedKmh(this.history.get(2), this.history.get(1));
                double speed23 = this.computeSpeedKmh(this.history.get(1), this.history.get(0));
                double avg = (speed01 + speed12 + speed23) / 3.0D;
                if (!(Math.abs(speed01 - avg) > 20.0D) && !(Math.abs(speed12 - avg) > 20.0D)) {
                    if ((double) Math.abs(speed23 - avg) > 20.0D) {
                        return false;
                    }

                    return true;
                }

                return false;
            } finally {
                this.historyLock.readLock().unlock();
            }
        }
    }

    public final double computeSpeedKmh(AmapLocation head, AmapLocation tail) {
        // Interval in whole seconds with the sign dropped, so fixes 500 ms apart give 0. A zero
        // interval returns Float.MAX_VALUE, which exceeds any mismatch threshold.
        long interval = Math.abs((head.getLocationUtcTime() - tail.getLocationUtcTime()) / 1000L);
        // Distance over seconds, times 3.6: a distance of 250 over 10 s gives 90.
        return interval == 0L ? 3.4028234663852886E38D : GeoDistance.distance(head.getLongitude(), head.getLatitude(), tail.getLongitude(), tail.getLatitude()) / (double) interval * 3.6D;
    }

    public void enableSatellites() {
        if (AppConfig.satelliteAlgoEnabled) {
            // l(1) is called only on the first enable; started is set even when the client is
            // null.
            if (!started) {
                if (gnssClient != null) {
                    gnssClient.l(1, algo);
                }
            }

            started = true;
        }

    }

    public void disableSatellites() {
        if (AppConfig.satelliteAlgoEnabled) {
            if (started && gnssClient != null) {
                gnssClient.j(1);
            }

            started = false;
        }

    }

    public final void addHistory(AmapLocation location) {
        this.historyLock.writeLock().lock();

        try {
            this.history.add(location);
            // Trimming to four keeps the oldest fix at index 0.
            if (this.history.size() > 4) {
                this.history.remove(0);
            }
        } finally {
            this.historyLock.writeLock().unlock();
        }

    }

    /**
     * Cancels only the pending timeout; drifting keeps its value and j(2) is not called.
     */
    public void cancelTimeout() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }

    }
}
