/*
 * Stand-in for the Alipay mobile framework's ContextHolder (the maker's app framework, not served):
 * the application context the framework's jobs read.
 */
package com.alipay.mobile.quinox.utils;

import android.content.Context;

public final class ContextHolder {
    private static volatile Context sContext;

    private ContextHolder() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
