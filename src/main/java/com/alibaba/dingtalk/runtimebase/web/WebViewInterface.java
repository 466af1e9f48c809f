/*
 * Declares the web-view module service, tagged with the plugin name module_webview, whose
 * page-opening methods all have empty bodies here. A call on this class does nothing unless a
 * subclass overrides the method. Callers get the instance through getInstance rather than
 * constructing it.
 */
package com.alibaba.dingtalk.runtimebase.web;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;

import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

@PluginDeclaration("module_webview")
public class WebViewInterface extends BaseInterface {
    public WebViewInterface() {
    }

    /**
     * Passes the global flag straight to BaseInterface.
     */
    public WebViewInterface(boolean global) {
        super(global);
    }

    /**
     * Looks the service up in the ServiceLocator, keyed by this class, so the object returned is
     * whatever was registered there.
     */
    public static WebViewInterface getInstance() {
        return ServiceLocator.getInstance().getService(WebViewInterface.class);
    }

    public void openWindow(Context context, String url, String title,
                           Bundle query, boolean showNavBar, boolean showShadow) {
    }

    public void openUrlWithBundle(Context context, String title, String url, Bundle bundle) {
    }

    public void openUrl(Context context, String title, String url) {
    }

    public void openPage(Context context, String url, String title,
                          boolean showNavBar, boolean showShadow) {
    }

    public void openPageInNewTab(Context context, String url, String title,
                                 boolean showNavBar, boolean showShadow) {
    }
}
