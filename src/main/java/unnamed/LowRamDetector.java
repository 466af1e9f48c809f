/*
 * Forwards to ActivityManager.isLowRamDevice on the given manager.
 */
package unnamed;

import android.app.ActivityManager;
import org.jetbrains.annotations.NotNull;

public final class LowRamDetector {
    public static boolean isLowRamDevice(@NotNull ActivityManager activityManager) {
        return activityManager.isLowRamDevice();
    }
}
