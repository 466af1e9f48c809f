package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

public interface DingerFileSyncEventListener {
    void onFileSyncCompleted(@NonNull3 DingerFileSyncCompletedEvent event);

    void onFileSyncAllCompleted(@NonNull3 DingerFileSyncAllCompletedEvent event);

    /**
     * Both callbacks default to doing nothing, so an implementer can override only the event it
     * needs.
     */
    final class DefaultImpls {
        public static void onFileSyncCompleted(@NonNull3 DingerFileSyncEventListener listener, @NonNull3 DingerFileSyncCompletedEvent event) {
        }

        public static void onFileSyncAllCompleted(@NonNull3 DingerFileSyncEventListener listener, @NonNull3 DingerFileSyncAllCompletedEvent event) {
        }
    }
}
