/*
 * Holds process-wide static state (the Application and a Handler) and converts hours to
 * milliseconds, e.g. 2 → 7,200,000.
 */
package com.ali.alihadeviceevaluator.util;

import android.app.Application;
import android.os.Handler;

public class Global {
    public final static String LOG_TAG = "DeviceEvaluator";

    public static Application application;

    public static Handler handler;

    public static long hoursToMillis(long h) {
        return h * 60 * 60 * 1000;
    }
}
