package com.alibaba.sdk.android.httpdns.log;

import android.util.Log;

import unnamed.DnsLogListener;

/**
 * Stand-in for the HTTP DNS SDK's logger (the maker's SDK, not served): the SDK's classes in this
 * app log through it. f() says whether its lines are printed (the "httpdns" log tag's debug level);
 * b writes a debug line, g a warning, c and k an error (k with its cause). GUESS: which letter is
 * which level (the callers' messages: b details, g "disable service", c/k failures). One listener,
 * set by i (the SDK's setLogger), also gets the debug lines, "[D]"-prefixed, while the service has
 * logging enabled (setEnabled).
 */
public final class HttpDnsLog {
    private static final String TAG = "httpdns";
    private static volatile DnsLogListener listener;
    private static volatile boolean enabled;

    private HttpDnsLog() {
    }

    public static boolean f() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void b(String message) {
        if (f()) {
            Log.d(TAG, message);
        }
        DnsLogListener current = listener;
        if (enabled && current != null) {
            current.log("[D]" + message);
        }
    }

    public static void g(String message) {
        Log.w(TAG, message);
    }

    public static void c(String message) {
        Log.e(TAG, message);
    }

    public static void k(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }

    /** Sets the listener (the SDK's minified setLogger). */
    public static void i(DnsLogListener logListener) {
        listener = logListener;
    }

    public static void setEnabled(boolean logEnabled) {
        enabled = logEnabled;
    }
}
