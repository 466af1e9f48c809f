/*
 * Two pure helpers: one turns a creation error into display text, and the other tests for a
 * session that was ENDED and has since been cleared.
 */
package com.obtaren.qwnote.saas.recordui;

import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession;
import com.obtaren.qwnote.paas.record.RealtimeMinutesState;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nMinutesRealtimeFragment.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesRealtimeFragment.kt\ncom/obtaren/qwnote/saas/recordui/MinutesRealtimeFragmentKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,359:1\n1#2:360\n*E\n")
public final class MinutesRealtimeFragmentKt {
    /**
     * Returns the trimmed error reason, or null when there is no error, no reason, or only
     * whitespace; e.g. " timeout " gives "timeout" and "  " gives null.
     */
    @Nullable
    public static final CharSequence realtimeCreationFailureMessage(@NonNull MinutesRealtimeCreationState state) {
        QNError error = state.getError();
        if (error != null) {
            String reason = error.getReason();
            if (reason != null) {
                CharSequence trimmed = StringsKt.trim(reason).toString();
                if (trimmed.length() > 0) {
                    return trimmed;
                }
            }
        }

        return null;
    }

    /**
     * True only when the previous session was ENDED and there is no current session; a null
     * previous session gives false.
     */
    public static final boolean shouldRetainRealtimeTerminalFrame(@Nullable RealtimeMinutesSession previousSession, @Nullable RealtimeMinutesSession currentSession) {
        RealtimeMinutesState state = null;
        if (previousSession != null) {
            state = previousSession.getState();
        }

        return state == RealtimeMinutesState.ENDED && currentSession == null;
    }
}
