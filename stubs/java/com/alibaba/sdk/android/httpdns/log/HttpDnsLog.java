package com.alibaba.sdk.android.httpdns.log;

import unnamed.DnsLogListener;

/**
 * Stand-in for the HTTPDNS SDK's log hub (the SDK is not served by the registries): one listener
 * gets the service's lines while logging is enabled.
 */
public final class HttpDnsLog {
    private static volatile DnsLogListener listener;
    private static volatile boolean enabled;

    private HttpDnsLog() {
    }

    /** Sets the listener (the SDK's minified setLogger). */
    public static void i(DnsLogListener logListener) {
        listener = logListener;
    }

    public static void setEnabled(boolean logEnabled) {
        enabled = logEnabled;
    }

    public static void d(String content) {
        DnsLogListener current = listener;
        if (enabled && current != null) {
            current.log("[D]" + content);
        }
    }
}
