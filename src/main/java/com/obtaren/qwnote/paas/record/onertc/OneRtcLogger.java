/*
 * Declares a sink that accepts one log message string per call.
 */
package com.obtaren.qwnote.paas.record.onertc;

import android.annotation.NonNull;

public interface OneRtcLogger {
    void log(@NonNull String message);
}
