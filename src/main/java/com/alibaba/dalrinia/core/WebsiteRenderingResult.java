package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum WebsiteRenderingResult {
    /**
     * Seven constants. NETWORK, EXPIRED, UNAVAILABLE and CANCELLED share names with the
     * WebsiteRenderingFailure subclasses, but nothing here links the two types.
     */
    LOADED, AUTHENTICATION_REQUIRED, FORBIDDEN, NETWORK, EXPIRED, UNAVAILABLE, CANCELLED;

    @NonNull3
    public static final WebsiteRenderingResultCompanion Companion = new WebsiteRenderingResultCompanion(0);
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<WebsiteRenderingResult> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsiteRenderingResultCompanion {
        public WebsiteRenderingResultCompanion() {
        }

        public WebsiteRenderingResultCompanion(jr2 marker) {
        }

        public WebsiteRenderingResultCompanion(int index) {
            this();
        }
    }
}
