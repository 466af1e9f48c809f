package unnamed;

import java.util.List;

import org.chromium.support_lib_boundary.WebViewCookieManagerBoundaryInterface;

/**
 * Thin adapter over the boundary cookie manager. Every call passes straight through to it.
 */
public class CookieManagerAdapter {
    public final WebViewCookieManagerBoundaryInterface cookieManager;

    public CookieManagerAdapter(@NonNull4 WebViewCookieManagerBoundaryInterface cookieManager) {
        this.cookieManager = cookieManager;
    }

    @NonNull4
    public List<String> getCookieInfo(@NonNull4 String url) {
        return cookieManager.getCookieInfo(url);
    }

}
