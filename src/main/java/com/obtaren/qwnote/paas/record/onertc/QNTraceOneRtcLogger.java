/*
 * Singleton OneRtcLogger that forwards each message unchanged to QNTrace.i, always under the fixed
 * module "RealtimeMinutes" and tag "OneRTC" defined below.
 */
package com.obtaren.qwnote.paas.record.onertc;

import com.obtaren.qwnote.base.api.QNTrace;

import android.annotation.NonNull;

final class QNTraceOneRtcLogger implements OneRtcLogger {
    @NonNull
    public static final QNTraceOneRtcLogger INSTANCE = new QNTraceOneRtcLogger();
    @NonNull
    private static final String LOG_MODULE = "RealtimeMinutes";
    @NonNull
    private static final String LOG_TAG = "OneRTC";

    private QNTraceOneRtcLogger() {
    }

    @Override
    public void log(@NonNull String message) {
        QNTrace.i(LOG_MODULE, LOG_TAG, message);
    }
}
