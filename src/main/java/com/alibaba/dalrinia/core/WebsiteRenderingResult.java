/*
 * Defines seven rendering outcomes, LOADED plus six other results, and exposes them in declaration
 * order through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteRenderingResult {
    /**
     * NETWORK, EXPIRED, UNAVAILABLE and CANCELLED share names with WebsiteRenderingFailure
     * subclasses, but these are plain constants, not throwable objects.
     */
    LOADED, AUTHENTICATION_REQUIRED, FORBIDDEN, NETWORK, EXPIRED, UNAVAILABLE, CANCELLED;

    @NonNull
    public static final WebsiteRenderingResultCompanion Companion = new WebsiteRenderingResultCompanion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsiteRenderingResult> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsiteRenderingResultCompanion {
        public WebsiteRenderingResultCompanion() {
        }

        public WebsiteRenderingResultCompanion(DefaultConstructorMarker marker) {
        }

        public WebsiteRenderingResultCompanion(int index) {
            this();
        }
    }
}
