/*
 * Defines seven preview phase values, from IDLE through CLOSED, and exposes them through
 * getEntries as one list shared by all callers.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsitePreviewPhase {
    IDLE, LOADING, AWAITING_AUTHORIZATION, AUTHORIZATION_REQUIRED, READY, FAILED, CLOSED;

    @NonNull
    public static final WebsitePreviewPhaseCompanion Companion = new WebsitePreviewPhaseCompanion(0);
    /**
     * Holds the constants in declaration order, so IDLE is entry 0 and CLOSED is entry 6.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsitePreviewPhase> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsitePreviewPhaseCompanion {
        public WebsitePreviewPhaseCompanion() {
        }

        public WebsitePreviewPhaseCompanion(DefaultConstructorMarker marker) {
        }

        public WebsitePreviewPhaseCompanion(int index) {
            this();
        }
    }
}
