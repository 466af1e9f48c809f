/*
 * Static lastToastTime is shared by every caller in the process, so one window covers the whole
 * app. showOfflineToast shows the toast only when shouldShow allows it.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

import cn.dalrinia.mobile.android.R;

/**
 * Shows the offline toast at most once per fixed time window.
 */
public final class ToastThrottle {
    public static final long THROTTLE_MS = 3_500L;

    public static long lastToastTime;
    @NonNull
    public static final ToastThrottle INSTANCE = new ToastThrottle(0);

    public ToastThrottle() {
    }

    public final void showOfflineToast(@NonNull Context context) {
        context.getClass();
        if (!shouldShow()) {
            return;
        }
        Toast.makeText(context, R.string.remote_ios_home_offline_title, Toast.LENGTH_LONG).show();
    }

    /**
     * Example: after a show at uptime 8000, a call at 10000 gives a gap of 2000, which is under
     * 3500, so it returns false and keeps 8000. A call at 11600 gives 3600, so it records 11600
     * and returns true. Because lastToastTime starts at 0, any call in the first 3500 ms of uptime
     * returns false.
     */
    public final boolean shouldShow() {
        long current = SystemClock.uptimeMillis();
        if (current - lastToastTime < THROTTLE_MS) {
            return false;
        }
        lastToastTime = current;
        return true;
    }

    public ToastThrottle(int n) {
    }
}
