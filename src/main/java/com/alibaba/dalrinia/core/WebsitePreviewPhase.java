package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum WebsitePreviewPhase {
    /**
     * ordinal() follows this order, with IDLE at 0 and CLOSED at 6, so moving a constant changes
     * its ordinal.
     */
    IDLE, LOADING, AWAITING_AUTHORIZATION, AUTHORIZATION_REQUIRED, READY, FAILED, CLOSED;

    @NonNull3
    public static final WebsitePreviewPhaseCompanion Companion = new WebsitePreviewPhaseCompanion(0);
    /**
     * Built once when the class loads.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<WebsitePreviewPhase> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsitePreviewPhaseCompanion {
        public WebsitePreviewPhaseCompanion() {
        }

        public WebsitePreviewPhaseCompanion(jr2 marker) {
        }

        public WebsitePreviewPhaseCompanion(int index) {
            this();
        }
    }
}
