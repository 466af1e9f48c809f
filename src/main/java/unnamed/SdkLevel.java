/*
 * Compares the running SDK_INT against platform version codes, answering true on that release or
 * any later one.
 */
package unnamed;

import android.os.Build;

/** Checks of the running Android version. */
public final class SdkLevel {
    private SdkLevel() {
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
