/*
 * Returns the LWP server time when it is positive and otherwise falls back to the device's wall
 * clock.
 */
package com.alibaba.android.mozisdk.utils;

import com.selrovel.protocol.android.LWP;

public class TimeUtil {
    public static long getServerTimeMillis() {
        long l = LWP.getServerTime();
        if (l > 0L) {
            return l;
        } else {
            return System.currentTimeMillis();
        }
    }
}
