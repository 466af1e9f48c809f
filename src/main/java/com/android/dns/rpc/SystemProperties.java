/*
 * Reaches the hidden android.os.SystemProperties get and set methods through reflection. init
 * looks them up once; afterwards get returns the property value or the given default, and set
 * writes a value. When lookup or invocation fails, get falls back to the default and set does
 * nothing.
 */
package com.android.dns.rpc;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 获取系统属性
 *
 */
public class SystemProperties {

    public static final String LOG_TAG = "SystemProperties";

    public static Method setMethod;
    public static Method getMethod;
    public static boolean initialized = false;

    public static void init() {
        if (initialized) {
            return;
        }
        // The flag is set before the lookup, so a failed lookup is not retried on later init calls
        // and both methods stay null.
        initialized = true;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            setMethod = c.getDeclaredMethod("set", String.class, String.class);
            setMethod.setAccessible(true);
            getMethod = c.getDeclaredMethod("get", String.class, String.class);
            getMethod.setAccessible(true);
        } catch (Throwable e) {
            Log.e(LOG_TAG, "SystemProperties init error", e);
        }
    }

    public static String get(String key, String def) {
        Method method = getMethod;
        if (method != null) {
            try {
                return (String) method.invoke(null, key, def);
            } catch (Throwable e) {
            }
        }
        return def;
    }

    public static void set(String key, String value) {
        Method method = setMethod;
        if (method != null) {
            try {
                method.invoke(null, key, value);
            } catch (Throwable e) {
            }
        }
    }
}
