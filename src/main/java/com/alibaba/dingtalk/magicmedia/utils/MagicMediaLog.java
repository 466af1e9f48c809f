/*
 * Routes log messages to an optional static listener and to Android's Log under the fixed tag
 * "magic-media". The listener receives every call regardless of Android log levels: errors and
 * warnings go to onErrorLog, info and debug to onDebugLog. Android output happens only when
 * Log.isLoggable allows that level for the tag.
 */
package com.alibaba.dingtalk.magicmedia.utils;

import android.util.Log;

public class MagicMediaLog {
    public static final String TAG = "magic-media";
    /**
     * One process-wide listener shared by all callers; setting it replaces the previous one and
     * null stops forwarding.
     */
    public static LogListener listener;

    public static void setListener(LogListener listener) {
        MagicMediaLog.listener = listener;
    }

    public static void logError(final String subTag, final String content) {
        if (null != listener) {
            listener.onErrorLog(TAG, subTag, content);
        }

        if (Log.isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, subTag + ": " + content);
        }
    }

    public static void logWarning(final String subTag, final String content) {
        if (null != listener) {
            listener.onErrorLog(TAG, subTag, content);
        }

        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, subTag + ": " + content);
        }
    }

    public static void logInfo(final String subTag, final String content) {
        if (null != listener) {
            listener.onDebugLog(TAG, subTag, content);
        }

        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, subTag + ": " + content);
        }
    }

    public static void logDebug(final String subTag, final String content) {
        if (null != listener) {
            listener.onDebugLog(TAG, subTag, content);
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, subTag + ": " + content);
        }
    }


    public interface LogListener {
        void onErrorLog(final String tag,final String subTag, final String content);

        void onDebugLog(final String tag,final String subTag, final String content);
    }
}
