package unnamed;

import android.os.SystemClock;

import com.alibaba.doraemon.utils.AppUtil;

/**
 * Watches a location client's continuous location: a location delivered while the app is in the
 * background is reported through onBackgroundLocation, and one delivered after the location has
 * been running for more than ten minutes through onLocationTimeout (once per start).
 */
public abstract class LocationMonitor {
    /** How long a continuous location may run before it counts as too long (GUESS). */
    public static final long LONG_LOCATION_MILLIS = 10 * 60 * 1000L;

    public long startedAt = -1L;
    public boolean timeoutReported;

    public abstract void onBackgroundLocation(String reason);

    public abstract void onLocationTimeout(String className);

    public synchronized void onLocationStart() {
        if (this.startedAt < 0) {
            this.startedAt = SystemClock.elapsedRealtime();
            this.timeoutReported = false;
        }
    }

    public synchronized void onLocationStop() {
        this.startedAt = -1L;
    }

    /** className names the listener the location went to. */
    public void onLocationUpdate(String className) {
        if (AppUtil.isAppBackgroundCompat()) {
            onBackgroundLocation(className);
        }
        boolean tooLong;
        synchronized (this) {
            tooLong = this.startedAt >= 0 && !this.timeoutReported
                    && SystemClock.elapsedRealtime() - this.startedAt > LONG_LOCATION_MILLIS;
            if (tooLong) {
                this.timeoutReported = true;
            }
        }
        if (tooLong) {
            onLocationTimeout(className);
        }
    }
}
