/*
 * Hooks into the crash reporter only to log sends: the reporter identifies this listener by the
 * fixed name from getName, and beforeSend and afterSend each write one info line under the shared
 * tag without reading the report.
 */
package com.alibaba.qwen.minicore.motu;

import com.alibaba.motu.crashreporter.CrashReport;
import com.alibaba.motu.crashreporter.ICrashReportSendListener;
import com.alibaba.qwen.minicore.log.QwenLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class DefaultCrashReportListener implements ICrashReportSendListener {

    @NonNull
    private static final String TAG = "QwenCrashReport";

    @NonNull
    public static final Companion Companion = new Companion(null);

    @Override
    @NonNull
    public final String getName() {
        return "qwen_minicore";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }
    }

    @Override
    public void beforeSend(@Nullable CrashReport crashReport) {
        QwenLog.Companion.i(TAG, "Crash report sending");
    }

    @Override
    public void afterSend(boolean success, @Nullable CrashReport crashReport) {
        QwenLog.Companion.i(TAG, "Crash report sent, success=" + success);
    }
}
