/*
 * Reads, writes and clears WebView cookies through the UC CookieManager singleton. Every method
 * first calls LightAppRuntimeReverseInterface.getInstance(), ignores what it returns, then makes
 * its one cookie call.
 */
package com.alibaba.lightapp.runtime.ddweb;

import android.webkit.ValueCallback;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.uc.webview.export.CookieManager;

public class DDCookieManager {

    public static String getCookie2(String url) {
        LightAppRuntimeReverseInterface.getInstance();
        return CookieManager.getInstance().getCookie(url);
    }

    public static boolean hasCookies2() {
        LightAppRuntimeReverseInterface.getInstance();
        return CookieManager.getInstance().hasCookies();
    }

    @DDWebSettings.ApiMarker
    public static void clearAllCookies() {
        LightAppRuntimeReverseInterface.getInstance();
        // No callback is passed, so the caller gets no signal when the removal finishes or what it
        // reported.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void setCookie3(String host, String cookie, ValueCallback<Boolean> callback) {
        LightAppRuntimeReverseInterface.getInstance();
        CookieManager.getInstance().setCookie(host, cookie, callback);
    }
}
