package org.webrtc.mozi;

import android.util.Log;

/**
 * Stand-in for the log entry of the native WebRTC (mozi) engine, which no registry serves: writes
 * to the Android log at or above the severity set by enableLogToDebugOutput.
 */
public class Logging {

    public enum Severity {
        LS_VERBOSE,
        LS_INFO,
        LS_WARNING,
        LS_ERROR,
        LS_NONE
    }

    private static volatile Severity minSeverity = Severity.LS_INFO;

    public static void enableLogToDebugOutput(Severity severity) {
        minSeverity = severity;
    }

    private static boolean enabled(Severity severity) {
        return severity.ordinal() >= minSeverity.ordinal();
    }

    public static void d(String tag, String message) {
        if (enabled(Severity.LS_VERBOSE)) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (enabled(Severity.LS_INFO)) {
            Log.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (enabled(Severity.LS_WARNING)) {
            Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (enabled(Severity.LS_ERROR)) {
            Log.e(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable error) {
        if (enabled(Severity.LS_ERROR)) {
            Log.e(tag, message, error);
        }
    }
}
