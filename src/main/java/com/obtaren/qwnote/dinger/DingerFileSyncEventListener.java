/*
 * Listener for sync completion events, one per finished file and one when all are done. Both
 * default methods forward to empty static bodies in DefaultImpls, so implementers override only
 * the events they care about.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface DingerFileSyncEventListener {
    default void onFileSyncCompleted(@NonNull DingerFileSyncCompletedEvent event) {
        DefaultImpls.onFileSyncCompleted(this, event);
    }

    default void onFileSyncAllCompleted(@NonNull DingerFileSyncAllCompletedEvent event) {
        DefaultImpls.onFileSyncAllCompleted(this, event);
    }

    final class DefaultImpls {
        public static void onFileSyncCompleted(@NonNull DingerFileSyncEventListener listener, @NonNull DingerFileSyncCompletedEvent event) {
        }

        public static void onFileSyncAllCompleted(@NonNull DingerFileSyncEventListener listener, @NonNull DingerFileSyncAllCompletedEvent event) {
        }
    }
}
