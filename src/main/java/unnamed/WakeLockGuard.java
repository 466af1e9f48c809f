/*
 * Wraps a non-reference-counted PowerManager wake lock. acquireFor first releases a held lock,
 * then acquires it with or without a timeout. When built with a listener, a main-looper handler
 * also runs timeoutTask after a timed acquire, releasing the lock and calling onTimeout. Failures
 * are logged instead of thrown, except when release's own isHeld check fails.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import com.selrovel.protocol.android.log.TraceLogger;

public class WakeLockGuard {

    public PowerManager.WakeLock wakeLock;
    /**
     * Stays null unless the listener constructor ran, so only that constructor enables timeout
     * callbacks.
     */
    public Runnable timeoutTask = null;
    public Handler handler;
    public WakeLockListener listener;

    public static WakeLockGuard create(Context context, String name) {
        // Always uses PARTIAL_WAKE_LOCK.
        return new WakeLockGuard(context, PowerManager.PARTIAL_WAKE_LOCK, name);
    }

    public WakeLockGuard(Context context, int levelAndFlags, String locksTagName, WakeLockListener listener) {
        this(context, levelAndFlags, locksTagName);
        this.listener = listener;
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                release();
                WakeLockListener current = WakeLockGuard.this.listener;
                if (current != null) {
                    current.onTimeout();
                }
            }
        };
        // Uses the main looper, so onTimeout runs on the main thread.
        handler = new Handler(context.getMainLooper());
    }


    public WakeLockGuard(Context context, int levelAndFlags, String locksTagName) {
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);

        wakeLock = pm.newWakeLock(levelAndFlags, locksTagName);
        // Without reference counting, a single release frees the lock no matter how many acquires
        // came before.
        wakeLock.setReferenceCounted(false);
    }

    public WakeLockGuard(Context context, String locksTagName) {
        this(context, PowerManager.PARTIAL_WAKE_LOCK, locksTagName);
    }

    public boolean isHeld() {

        try {
            return wakeLock.isHeld();
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("Lock is held exp ", e);
            return false;
        }
    }

    public void acquire() { //请注意一个潜在风险：获得锁后，手机会在任何情况下都不会自动进入休眠。
        // A negative timeout selects the untimed acquire below.
        acquireFor(-1);
    }

    public void acquireFor(long timeout) {
        try {
            if (wakeLock.isHeld()) {
                // Releasing first also removes a timeout still pending from an earlier timed
                // acquire.
                release();
            }
        } catch (Exception e) {
            TraceLogger.infoFormatted("Acquire lock exp ", e);
            // If isHeld throws, nothing is acquired.
            return;
        }
        PowerManager.WakeLock wl = wakeLock;
        try {
            if (timeout < 0) {
                wl.acquire();
            } else {
                wl.acquire(timeout);
            }

            if (handler != null && timeoutTask != null) {
                // An untimed acquire cancels any pending timeout; a timed one posts timeoutTask.
                // For example, acquireFor(5000) lets the system drop the lock after 5 s and fires
                // onTimeout about then.
                if (timeout < 0) {
                    handler.removeCallbacks(timeoutTask);
                } else {
                    handler.postDelayed(timeoutTask, timeout);
                }
            }
        } catch (Exception e) {
            TraceLogger.infoFormatted("Acquire lock exp ", e);
        }
    }

    public void release() {
        if (wakeLock.isHeld()) {
            if (handler != null) {
                handler.removeCallbacks(timeoutTask);
            }
            try {
                wakeLock.release();
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("Release lock exp ", e);
            }
        }

    }

    @Override
    public void finalize() throws Throwable {
        // Releases at collection time if the lock is still held.
        release();
    }

    public interface WakeLockListener {
        void onTimeout();
    }
}
