package com.obtaren.qwnote.saas.recordui;

import com.obtaren.qwnote.paas.record.RealtimeMinutesSession;
import com.obtaren.qwnote.paas.record.RealtimeTranslationConfig;
import com.obtaren.qwnote.paas.record.RealtimeTranslationMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import unnamed.Nullable2;

public enum MinutesRealtimePageMode {
    AsrMode,
    TranslateMode;

    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /** Static form of {@link Companion#from} for Kotlin callers. */
    @NonNull
    public static MinutesRealtimePageMode from(@Nullable2 RealtimeMinutesSession session) {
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
        public final MinutesRealtimePageMode from(@Nullable2 RealtimeMinutesSession session) {
            RealtimeTranslationConfig translationConfig;
            RealtimeTranslationMode mode;
            if (session != null && (translationConfig = session.getTranslationConfig()) != null) {
                mode = translationConfig.getMode();
            } else {
                mode = null;
            }

            if (mode != null && session.getTranslationConfig().getMode() != RealtimeTranslationMode.OFF) {
                return MinutesRealtimePageMode.TranslateMode;
            }

            return MinutesRealtimePageMode.AsrMode;
        }
    }
}
