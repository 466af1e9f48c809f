package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;
import unnamed.Nullable2;

public interface RealtimeMinutesServiceListener {
    default void onRunningSessionChanged(@Nullable2 RealtimeMinutesSession realtimeMinutesSession) {
        DefaultImpls.onRunningSessionChanged(this, realtimeMinutesSession);
    }

    void onCurrentSessionChanged(@Nullable2 RealtimeMinutesSession realtimeMinutesSession);

    /**
     * Only onRunningSessionChanged gets an empty default body; onCurrentSessionChanged has none
     * and must always be implemented.
     */
    public static final class DefaultImpls {
        public static void onRunningSessionChanged(@NonNull RealtimeMinutesServiceListener realtimeMinutesServiceListener, @Nullable2 RealtimeMinutesSession realtimeMinutesSession) {
        }
    }
}
