/*
 * Callback for changes to the running and the current realtime minutes session; both methods
 * receive a nullable session, and only onCurrentSessionChanged must be implemented.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface RealtimeMinutesServiceListener {
    /**
     * The default body forwards to the empty DefaultImpls helper, so a listener that ignores the
     * running session needs no code for it.
     */
    default void onRunningSessionChanged(@Nullable RealtimeMinutesSession realtimeMinutesSession) {
        DefaultImpls.onRunningSessionChanged(this, realtimeMinutesSession);
    }

    void onCurrentSessionChanged(@Nullable RealtimeMinutesSession realtimeMinutesSession);

    public static final class DefaultImpls {
        public static void onRunningSessionChanged(@NonNull RealtimeMinutesServiceListener realtimeMinutesServiceListener, @Nullable RealtimeMinutesSession realtimeMinutesSession) {
        }
    }
}
