package cn.dalrinia.mobile.android.base.logging;

import unnamed.NonNull3;

/** Where AndroidLogWriter hands each line, by Android priority and tag. */
public interface LogWriter {
    void write(@NonNull3 AndroidLogPriority priority, @NonNull3 String tag, @NonNull3 String message);
}
