/*
 * Two page modes, with a Companion.from that picks one from a session's translation setting.
 */
package com.obtaren.qwnote.saas.recordui;

import com.obtaren.qwnote.paas.record.RealtimeMinutesSession;
import com.obtaren.qwnote.paas.record.RealtimeTranslationConfig;
import com.obtaren.qwnote.paas.record.RealtimeTranslationMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public enum MinutesRealtimePageMode {
    AsrMode,
    TranslateMode;

    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /** Static form of {@link Companion#from} for Kotlin callers. */
    @NonNull
    public static MinutesRealtimePageMode from(@Nullable RealtimeMinutesSession session) {
        return Companion.from(session);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
            super();
        }


        @NonNull
        public final MinutesRealtimePageMode from(@Nullable RealtimeMinutesSession session) {
            RealtimeTranslationConfig translationConfig;
            RealtimeTranslationMode mode;
            // A missing session, translation config or mode leaves mode null.
            if (session != null && (translationConfig = session.getTranslationConfig()) != null) {
                mode = translationConfig.getMode();
            } else {
                mode = null;
            }

            // TranslateMode needs a present mode other than OFF; e.g. a null session, null config,
            // null mode or OFF all give AsrMode.
            if (mode != null && session.getTranslationConfig().getMode() != RealtimeTranslationMode.OFF) {
                return MinutesRealtimePageMode.TranslateMode;
            }

            return MinutesRealtimePageMode.AsrMode;
        }
    }
}
