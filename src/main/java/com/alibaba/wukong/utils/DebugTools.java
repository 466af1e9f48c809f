/*
 * Debug-only helpers. getStackTrace renders a Throwable's trace as a string. reportDebugError,
 * only in running mode 1 and unless the "debug.dd.ignore" system property is "1", posts a runnable
 * to the main thread that throws a RuntimeException. The exception's message is built from the
 * given parts and the trace of the reporting call site.
 */
package com.alibaba.wukong.utils;

import com.android.dns.rpc.SystemProperties;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.CallbackUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DebugTools {

    /**
     * Null until the first isDebugIgnored call and then fixed for the process. It is filled
     * without a lock, but every thread computes the same value.
     */
    public static Boolean debugIgnored = null;

    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static boolean isDebugIgnored() {
        if (debugIgnored == null) {
            try {
                SystemProperties.init();
                if ("1".equals(SystemProperties.get("debug.dd.ignore", "0"))) {
                    debugIgnored = true;
                } else {
                    debugIgnored = false;
                }
            } catch (Throwable e) {
                debugIgnored = false;
            }
        }
        return debugIgnored;
    }

    public static void reportDebugError(final String... parts) {
        if (Doraemon.getRunningMode() == 1 && !isDebugIgnored()) {
            // Created on the calling thread so its trace shows who reported the error, not the
            // main-thread runnable.
            Throwable callSite = new Throwable();

            CallbackUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder stringBuilder = new StringBuilder();
                    if (parts != null) {
                        for (String str : parts) {
                            stringBuilder.append(str);
                        }
                    }
                    stringBuilder.append("\n");
                    // The exception is thrown on the main thread, outside the caller's try blocks,
                    // so no caller can catch it there.
                    throw new RuntimeException(stringBuilder.toString() + getStackTrace(callSite));
                }
            });
        }
    }
}
