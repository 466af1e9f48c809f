package cn.dalrinia.mobile.android.base.logging;

import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * 把 Android 日志优先级分发到 `android.util.Log`。
 */
public final class AndroidLogcatWriter implements LogWriter {
    /**
     * 把 Android 日志内容写入 Logcat。
     *
     * @param priority Android 日志优先级。
     * @param tag Android Logcat tag。
     * @param message 日志 message。
     */
    @Override
    public void write(@NonNull AndroidLogPriority priority, @NonNull String tag, @NonNull String message) {
        // Each priority maps to exactly one android.util.Log call. A new AndroidLogPriority
        // constant needs a case both here and in toPriority.
        switch (priority) {
            case DEBUG:
                android.util.Log.d(tag, message);
                return;
            case INFO:
                android.util.Log.i(tag, message);
                return;
            case WARN:
                android.util.Log.w(tag, message);
                return;
            case ERROR:
                android.util.Log.e(tag, message);
                return;
            default:
                Unreachable.raise();
                return;
        }
    }
}
