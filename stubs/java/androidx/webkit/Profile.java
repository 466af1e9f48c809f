/*
 * Stand-in for androidx.webkit.Profile (androidx.webkit >= 1.9, not served here; the build has
 * webkit 1.4.0). Only the members QWWebContainer calls. Without the library's multi-profile
 * support every profile uses the platform's one cookie store and web storage.
 */
package androidx.webkit;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

public interface Profile {
    String getName();

    CookieManager getCookieManager();

    WebStorage getWebStorage();
}
