/*
 * Stand-in for androidx.webkit.WebSettingsCompat (androidx.webkit >= 1.5 is not served; see
 * WebViewFeature). Only the members the app calls, each handing on to the framework's WebSettings
 * where it does the work; where the framework lacks it, it throws as the library does for an
 * unsupported feature (callers check WebViewFeature first).
 */
package androidx.webkit;

import android.os.Build;
import android.webkit.WebSettings;

public final class WebSettingsCompat {
    public static final int FORCE_DARK_OFF = WebSettings.FORCE_DARK_OFF;
    public static final int FORCE_DARK_AUTO = WebSettings.FORCE_DARK_AUTO;

    private WebSettingsCompat() {
    }

    @SuppressWarnings("deprecation")
    public static void setForceDark(WebSettings settings, int forceDarkMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            throw WebViewFeature.unsupported(WebViewFeature.FORCE_DARK);
        }
        settings.setForceDark(forceDarkMode);
    }

    public static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allow) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            throw WebViewFeature.unsupported(WebViewFeature.ALGORITHMIC_DARKENING);
        }
        settings.setAlgorithmicDarkeningAllowed(allow);
    }
}
