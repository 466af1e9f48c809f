/*
 * Listener for a realtime minutes session's state changes and pause toggles, each reported with
 * the session it concerns.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;

public interface RealtimeMinutesStateListener {
    void onStateChanged(@NonNull RealtimeMinutesSession realtimeMinutesSession, @NonNull RealtimeMinutesState realtimeMinutesState);

    /**
     * The empty default means listeners that ignore pausing need not override it; DefaultImpls
     * holds a matching no-op.
     */
    default void onPauseChanged(@NonNull RealtimeMinutesSession realtimeMinutesSession, boolean paused) {
    }

    public static final class DefaultImpls {
        public static void onPauseChanged(@NonNull RealtimeMinutesStateListener realtimeMinutesStateListener, @NonNull RealtimeMinutesSession realtimeMinutesSession, boolean paused) {
        }
    }
}
