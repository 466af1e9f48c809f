package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

public interface DingerFileSyncEventListener {
    default void onFileSyncCompleted(@NonNull3 DingerFileSyncCompletedEvent event) {
        DefaultImpls.onFileSyncCompleted(this, event);
    }

    default void onFileSyncAllCompleted(@NonNull3 DingerFileSyncAllCompletedEvent event) {
        DefaultImpls.onFileSyncAllCompleted(this, event);
    }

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
