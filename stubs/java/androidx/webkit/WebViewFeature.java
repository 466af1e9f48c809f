/*
 * Stand-in for androidx.webkit.WebViewFeature (the registry serves androidx.webkit 1.4.0 only, which
 * lacks ALGORITHMIC_DARKENING; the build takes no webkit library). Only the members the app calls.
 * Without the library's bridge into the WebView package, a feature counts as supported only where
 * the framework's android.webkit provides it on this device's API level; the others (document-start
 * scripts, web message listeners, multiple profiles) count as unsupported, so callers take their
 * fallbacks.
 */
package androidx.webkit;

import android.os.Build;

public final class WebViewFeature {
    public static final String DOCUMENT_START_SCRIPT = "DOCUMENT_START_SCRIPT";
    public static final String FORCE_DARK = "FORCE_DARK";
    public static final String ALGORITHMIC_DARKENING = "ALGORITHMIC_DARKENING";

    private WebViewFeature() {
    }

    public static boolean isFeatureSupported(String feature) {
        switch (feature) {
            case FORCE_DARK:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
            case ALGORITHMIC_DARKENING:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
            default:
                return false;
        }
    }

    static UnsupportedOperationException unsupported(String feature) {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK: " + feature);
    }
}
