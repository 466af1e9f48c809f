/*
 * Holds the app Context and the module's dependency bundle in static fields for the whole process.
 * Both stay null until set() runs, so readers such as DingerAccountService check dep() for null.
 * Each set() call replaces both values.
 */
package com.obtaren.qwnote.iot.connection;

import android.content.Context;

/**
 * 全局环境
 */
public final class ConnectionEnv {
    private static Context sContext;
    private static IotModuleDependency sDep;

    private ConnectionEnv() {
    }

    public static Context context() {
        return sContext;
    }

    public static IotModuleDependency dep() {
        return sDep;
    }

    public static void set(Context context, IotModuleDependency dep) {
        sContext = context;
        sDep = dep;
    }
}
