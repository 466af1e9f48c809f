package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull3;

/**
 * Runs work either right away or after a delay given in milliseconds.
 */
public interface AudioMemoTaskScheduler {
    void execute(@NonNull3 Runnable runnable);

    void schedule(long delayMs, @NonNull3 Runnable runnable);
}
