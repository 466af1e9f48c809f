package com.obtaren.qwnote.saas.home;

import unnamed.NonNull3;

/**
 * Shows or stops the Dinger file sync foreground service for DingerFileSyncForegroundCoordinator
 * (the counterpart of recordui's MinutesRecordingForegroundController).
 */
public interface DingerFileSyncForegroundController {
    boolean isStarted();

    void show(@NonNull3 DingerFileSyncForegroundContent content);

    void stop();
}
