/*
 * Runs a task now through execute, or after a delay in milliseconds through schedule.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface AudioMemoTaskScheduler {
    void execute(@NonNull Runnable runnable);

    void schedule(long delayMs, @NonNull Runnable runnable);
}
