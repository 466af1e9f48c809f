package unnamed;

import android.annotation.NonNull;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ServiceWorkerController;
import android.webkit.WebStorage;

/**
 * Supplies the WebView-wide managers. Every getter is annotated NonNull, so implementations must
 * never return null.
 */
public interface WebViewProvider {
    /**
     * 默认名称。
     */
    String DEFAULT_NAME = "Default";

    @ApiLevel
    @NonNull
    GeolocationPermissions getGeolocationPermissions();


    @ApiLevel
    @NonNull
    CookieManager getCookieManager();

    @ApiLevel
    @NonNull
    WebStorage getWebStorage();

    @ApiLevel
    @NonNull
    ServiceWorkerController getServiceWorkerController();

    @ApiLevel
    @NonNull
    String getName();
}
