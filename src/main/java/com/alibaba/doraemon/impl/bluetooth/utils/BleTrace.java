/*
 * Writes each non-empty message to the Doraemon error log as "[tag] message", and also to logcat
 * at debug level when the running mode equals 1; null or empty messages are dropped.
 */
package com.alibaba.doraemon.impl.bluetooth.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.utils.CommonUtils;

public final class BleTrace {

    public static void log(final String tag, final String message) {
        if (!TextUtils.isEmpty(message)) {
            DoraemonLog.outLogError(tag, CommonUtils.getAppendString("[", tag, "] ", message));
            if (Doraemon.getRunningMode() == 1) {
                Log.d(tag, message);
            }
        }
    }
}
