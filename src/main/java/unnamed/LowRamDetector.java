package unnamed;

import android.app.ActivityManager;

public final class LowRamDetector {
    /**
     * Delegates to the platform flag; activityManager must not be null.
     */
    public static boolean isLowRamDevice(@NotNullParam ActivityManager activityManager) {
        return activityManager.isLowRamDevice();
    }
}
