package com.obtaren.qwnote.saas.home;

import android.annotation.NonNull;

/**
 * Shows or stops the Dinger file sync foreground service for DingerFileSyncForegroundCoordinator
 * (the counterpart of recordui's MinutesRecordingForegroundController).
 */
public interface DingerFileSyncForegroundController {
    boolean isStarted();

    void show(@NonNull DingerFileSyncForegroundContent content);

    void stop();
}
