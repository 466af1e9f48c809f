package com.alibaba.doraemon.impl.audio.track;

import android.util.Log;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * OpusRecorder's failures: a failed start of the recording device goes to AppMonitor as an alarm
 * of module "Audio" (with OpusRecorder's error code and message); any failure is also written to
 * the error log with the file it concerned and its stack.
 */
public final class OpusRecorderTrack {
    private static final String TAG = "OpusRecorderTrack";
    private static final String MODULE = "Audio";
    private static final String MONITOR_POINT = "OpusRecorder";

    private OpusRecorderTrack() {
    }

    public static void onError(String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(MODULE, MONITOR_POINT, errorCode, errorMsg);
    }

    public static void trackError(String errorType, String filePath, Throwable error) {
        DoraemonLog.outLogError(TAG, errorType + " file:" + filePath + " " + Log.getStackTraceString(error));
    }
}
