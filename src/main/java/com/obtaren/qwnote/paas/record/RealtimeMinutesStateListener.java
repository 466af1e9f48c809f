package com.obtaren.qwnote.paas.record;

import unnamed.NonNull3;

public interface RealtimeMinutesStateListener {
    void onStateChanged(@NonNull3 RealtimeMinutesSession realtimeMinutesSession, @NonNull3 RealtimeMinutesState realtimeMinutesState);

    default void onPauseChanged(@NonNull3 RealtimeMinutesSession realtimeMinutesSession, boolean paused) {
    }

    /**
     * The empty body makes onPauseChanged a no-op by default; onStateChanged has no default and
     * must be implemented.
     */
    public static final class DefaultImpls {
        public static void onPauseChanged(@NonNull3 RealtimeMinutesStateListener realtimeMinutesStateListener, @NonNull3 RealtimeMinutesSession realtimeMinutesSession, boolean paused) {
        }
    }
}
