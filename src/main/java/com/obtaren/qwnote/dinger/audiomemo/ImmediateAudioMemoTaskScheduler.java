/*
 * Runs submitted work synchronously on the caller's thread through one shared instance, so execute
 * returns only after the command has finished.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

final class ImmediateAudioMemoTaskScheduler implements AudioMemoTaskScheduler {
    @NonNull
    public static final ImmediateAudioMemoTaskScheduler INSTANCE = new ImmediateAudioMemoTaskScheduler();

    private ImmediateAudioMemoTaskScheduler() {
    }

    @Override
    public void execute(@NonNull Runnable command) {
        // getClass() throws NullPointerException for a null command before anything runs.
        command.getClass();
        command.run();
    }

    // Delayed work is dropped by this scheduler.
    @Override
    public void schedule(long delayMs, @NonNull Runnable command) {
        command.getClass();
    }

}
