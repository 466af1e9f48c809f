package com.obtaren.qwnote.saas.detail.audio;

import unnamed.NonNull3;

public interface MinutesA1AudioSyncCallback {
    void onResult(@NonNull3 MinutesA1AudioSyncResult minutesA1AudioSyncResult);

    /**
     * onResult can arrive without onStarted, as when syncCurrentA1File finds no device.
     */
    void onStarted();

    final class DefaultImpls {
        public static void onStarted(@NonNull3 MinutesA1AudioSyncCallback minutesA1AudioSyncCallback) {
        }
    }
}
