package unnamed;

import android.os.Build;

/**
 * Whether this device can cast its screen: MediaProjection exists from Android 5.0 (API 21).
 */
public final class ScreenCastSupport {
    private ScreenCastSupport() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
