/*
 * On API levels 25 through 29, fetches the WebView provider's context from WebViewFactory by
 * reflection and adds that provider's APK to the application's AssetManager as a shared library.
 * applyCompat runs this only while needsCompat holds, and it sets compatFailed on any Throwable,
 * so a single failure stops later attempts in this process.
 */
package com.alibaba.android.dingtalkbase.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.os.Build;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.lang.reflect.Method;

import unnamed.ServiceLocator3;

public class WebViewCompat {
    public static boolean compatFailed;
    public static void applyCompat() {
        try{
            boolean compatEnable = needsCompat();
            if(compatEnable) {
                addSharedAssetPath();
            }
        } catch(Throwable t) {
            compatFailed = true;
            TraceUtils.trace("dingtalkbase", null, StringUtils.concat("WebViewCompat.compat error=", t.getMessage()));
        }
    }

    /**
     * Adds the WebView provider's APK to the application's assets as a shared library.
     */
    @SuppressLint("PrivateApi")
    public static void addSharedAssetPath() throws Throwable {
        String sourceDir = "";
        Object[] objects = new Object[0];

        Method getWebViewContextAndSetProviderMethod = Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getWebViewContextAndSetProvider");
        getWebViewContextAndSetProviderMethod.setAccessible(true);
        // The empty array is the argument list for this no-argument static method, which is why
        // the receiver is null.
        Context webViewContext = (Context) getWebViewContextAndSetProviderMethod.invoke((Object) null, objects);
        ApplicationInfo ai = webViewContext.getApplicationInfo();
        sourceDir = ai.sourceDir;

        Context c = ServiceLocator3.getInstance().getApplication();
        // addAssetPathAsSharedLibrary is reached by reflection, and its return value is only
        // traced.
        Object result = AssetManager.class.getMethod("addAssetPathAsSharedLibrary", String.class).invoke(c.getAssets(), sourceDir);

        TraceUtils.trace("dingtalkbase", null, StringUtils.concat("WebViewCompat.compat sourceDir=", sourceDir + ", result=" + result));
    }

    public static boolean needsCompat() {
        // N_MR1 is 25 and Q is 29, and both bounds are inclusive.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !compatFailed;
    }
}
