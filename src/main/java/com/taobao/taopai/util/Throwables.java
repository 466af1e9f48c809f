package com.taobao.taopai.util;

import android.util.Log;

public class Throwables {
    /** The throwable with its stack trace and causes, as a report carries it; "" for null. */
    public static String toString(Throwable throwable) {
        return throwable == null ? "" : Log.getStackTraceString(throwable);
    }
}
