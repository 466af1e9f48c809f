/*
 * Throttles log reporting: tryReport calls b.d().b(context) every time, then calls a_2.a(context)
 * only when 600 seconds of elapsed realtime have passed since the last report. setLogListener
 * stores the listener in g.a.
 */
package com.alipay.sdk.interior;

import android.content.Context;
import android.os.SystemClock;

import com.alipay.sdk.m.m.a_2;
import com.alipay.sdk.m.w.b;
import com.alipay.sdk.m.y.g;

/**
 * Log reporting tool
 */
public class Log {
    public static long lastReportTime;

    public static void setLogListener(LogListener listener) {
        g.a = listener;
    }

    public static boolean tryReport(Context context) {
        try {
            b.d().b(context);

            // Because lastReportTime starts at 0, a call in the first 600 seconds after boot
            // returns false.
            long curTime = SystemClock.elapsedRealtime() / 1000;

            /**
             * Skip reporting within 10 minutes.
             */
            if (curTime - lastReportTime < 60 * 10) {
                return false;
            }

            lastReportTime = curTime;
            a_2.a(context);

            return true;
        } catch (Exception e) {
            g.e(e);
        }

        return false;
    }

    public interface LogListener {
        void onLog(String log);
    }
}
