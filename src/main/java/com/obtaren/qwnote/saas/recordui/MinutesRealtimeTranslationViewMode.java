/*
 * Lists the selectable translation layouts, each tied to a fixed string that is written to
 * preferences. The Companion maps a stored string back to a layout, so the persisted strings and
 * this lookup must stay in step.
 */
package com.obtaren.qwnote.saas.recordui;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum MinutesRealtimeTranslationViewMode {
    LINE_BY_LINE("line_by_line"),
    SPLIT("split"),
    TRANSLATION_ONLY("translation_only");

    @NonNull
    public static final Companion Companion = new Companion(null);

    /**
     * This is the string written to storage; renaming one would make values saved earlier fall
     * back to LINE_BY_LINE when read.
     */
    @NonNull
    private final String persistedValue;

    @NonNull
    public final String getPersistedValue() {
        return this.persistedValue;
    }

    /**
     * Holds the lookup from stored text back to a mode and is reached through the static Companion
     * field.
     */
    @SourceDebugExtension("SMAP\nMinutesRealtimeTranslationViewSettingsFragment.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesRealtimeTranslationViewSettingsFragment.kt\ncom/obtaren/qwnote/saas/recordui/MinutesRealtimeTranslationViewMode$Companion\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,334:1\n1282#2,2:335\n*S KotlinDebug\n*F\n+ 1 MinutesRealtimeTranslationViewSettingsFragment.kt\ncom/obtaren/qwnote/saas/recordui/MinutesRealtimeTranslationViewMode$Companion\n*L\n41#1:335,2\n*E\n")
    public static final class Companion {
        private Companion() {
        }

        // Unknown or missing values fall back to LINE_BY_LINE.
        @NonNull
        public final MinutesRealtimeTranslationViewMode fromPersistedValue(@Nullable String value) {
            // Scans in declaration order and stops at the first mode that Intrinsics.areEqual matches against
            // value.
            MinutesRealtimeTranslationViewMode[] modes = values();
            MinutesRealtimeTranslationViewMode minutesRealtimeTranslationViewMode = null;
            int length = modes.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                MinutesRealtimeTranslationViewMode minutesRealtimeTranslationViewMode2 = modes[i];
                // Example: "split" matches SPLIT and stops the scan, while null or "grid" matches
                // nothing and leaves the result null.
                if (Intrinsics.areEqual(minutesRealtimeTranslationViewMode2.getPersistedValue(), value)) {
                    minutesRealtimeTranslationViewMode = minutesRealtimeTranslationViewMode2;
                    break;
                }
                i++;
            }
            return minutesRealtimeTranslationViewMode == null ? LINE_BY_LINE : minutesRealtimeTranslationViewMode;
        }

        /**
         * This overload takes an unused marker; the Companion field initializer calls it with
         * null.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Each constant passes its stored string here, and the field is final, so a mode's value never
     * changes at runtime.
     */
    private MinutesRealtimeTranslationViewMode(String str) {
        this.persistedValue = str;
    }
}
