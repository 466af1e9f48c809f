package com.uc.webview.export;

import android.webkit.ValueCallback;

/**
 * Stand-in for the UC web engine's CookieManager (the maker's engine SDK, not served): the light-app
 * runtime's cookie calls (DDCookieManager) go to the platform's android.webkit.CookieManager, which
 * keeps the app's web cookies.
 */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }

    public boolean hasCookies() {
        return android.webkit.CookieManager.getInstance().hasCookies();
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        android.webkit.CookieManager.getInstance().removeAllCookies(callback);
    }

    public void setCookie(String url, String value, ValueCallback<Boolean> callback) {
        android.webkit.CookieManager.getInstance().setCookie(url, value, callback);
    }
}
