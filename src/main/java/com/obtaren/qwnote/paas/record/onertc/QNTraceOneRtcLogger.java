package com.obtaren.qwnote.paas.record.onertc;

import com.obtaren.qwnote.base.api.QNTrace;

import unnamed.NonNull3;

final class QNTraceOneRtcLogger implements OneRtcLogger {
    @NonNull3
    public static final QNTraceOneRtcLogger INSTANCE = new QNTraceOneRtcLogger();
    @NonNull3
    private static final String LOG_MODULE = "RealtimeMinutes";
    @NonNull3
    private static final String LOG_TAG = "OneRTC";

    private QNTraceOneRtcLogger() {
    }

    @Override
    public void log(@NonNull3 String message) {
        // Every OneRTC message uses module RealtimeMinutes and tag OneRTC, so all of them can be
        // filtered by that pair.
        QNTrace.i(LOG_MODULE, LOG_TAG, message);
    }
}
