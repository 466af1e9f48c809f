/*
 * Declares accessors for the WebView geolocation permissions, cookie manager, web storage and
 * service worker controller, plus getName, with DEFAULT_NAME as a shared constant.
 */
package unnamed;

import android.annotation.NonNull;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ServiceWorkerController;
import android.webkit.WebStorage;
import androidx.annotation.RequiresApi;

public interface WebViewProvider {
    /**
     * 默认名称。
     */
    String DEFAULT_NAME = "Default";

    @RequiresApi
    @NonNull
    GeolocationPermissions getGeolocationPermissions();


    @RequiresApi
    @NonNull
    CookieManager getCookieManager();

    @RequiresApi
    @NonNull
    WebStorage getWebStorage();

    @RequiresApi
    @NonNull
    ServiceWorkerController getServiceWorkerController();

    @RequiresApi
    @NonNull
    String getName();
}
