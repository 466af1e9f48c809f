/*
 * Defines eight publication phase values, with CONVERSATION_READY first and NEEDS_VERIFICATION
 * last, and exposes them through a list built once at class load.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsitePublicationPhase {
    /**
     * FAILED (ordinal 5) and SETTINGS_FAILED (ordinal 6) are separate constants, so code that
     * checks for FAILED does not match SETTINGS_FAILED.
     */
    CONVERSATION_READY, SUBMITTING, RUNNING, CONFIRMING, SUCCEEDED, FAILED, SETTINGS_FAILED, NEEDS_VERIFICATION;

    @NonNull
    public static final WebsitePublicationPhaseCompanion Companion = new WebsitePublicationPhaseCompanion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsitePublicationPhase> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsitePublicationPhaseCompanion {
        public WebsitePublicationPhaseCompanion() {
        }

        public WebsitePublicationPhaseCompanion(DefaultConstructorMarker marker) {
        }

        public WebsitePublicationPhaseCompanion(int index) {
            this();
        }
    }
}
