/*
 * Wraps a Chromium support-library WebView cookie manager boundary object given at construction,
 * and forwards each getCookieInfo request for a URL straight to it.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.List;

import org.chromium.support_lib_boundary.WebViewCookieManagerBoundaryInterface;

public class CookieManagerAdapter {
    public final WebViewCookieManagerBoundaryInterface cookieManager;

    public CookieManagerAdapter(@NonNull WebViewCookieManagerBoundaryInterface cookieManager) {
        this.cookieManager = cookieManager;
    }

    @NonNull
    public List<String> getCookieInfo(@NonNull String url) {
        return cookieManager.getCookieInfo(url);
    }

}
