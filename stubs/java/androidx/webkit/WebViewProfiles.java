/*
 * Stand-in facade for WebViewCompat.setProfile / WebViewCompat.getProfile (androidx.webkit >= 1.9,
 * not served here; 1.4.0's WebViewCompat has no profile statics). Remembers which named profile
 * of ProfileStore each WebView was given.
 */
package androidx.webkit;

import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

public final class WebViewProfiles {
    private static final Map<WebView, Profile> PROFILES = new WeakHashMap<>();

    private WebViewProfiles() {
    }

    public static synchronized void setProfile(WebView webView, String profileName) {
        PROFILES.put(webView, ProfileStore.getInstance().getOrCreateProfile(profileName));
    }

    public static synchronized Profile getProfile(WebView webView) {
        Profile profile = PROFILES.get(webView);
        return profile != null ? profile : ProfileStore.getInstance().getOrCreateProfile("Default");
    }
}
