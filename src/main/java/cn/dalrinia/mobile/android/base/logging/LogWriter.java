package cn.dalrinia.mobile.android.base.logging;

import android.annotation.NonNull;

/** Where AndroidLogWriter hands each line, by Android priority and tag. */
public interface LogWriter {
    void write(@NonNull AndroidLogPriority priority, @NonNull String tag, @NonNull String message);
}
