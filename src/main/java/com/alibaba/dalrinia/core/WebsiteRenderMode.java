/*
 * Defines three render modes, OWNER_EMBEDDED, VISITOR and GENERATED, and exposes them through a
 * cached entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteRenderMode {
    OWNER_EMBEDDED, VISITOR, GENERATED;

    @NonNull
    public static final WebsiteRenderModeCompanion Companion = new WebsiteRenderModeCompanion(0);
    /**
     * Created from values() once, so getEntries returns the same list on every call instead of
     * copying the array.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsiteRenderMode> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsiteRenderModeCompanion {
        public WebsiteRenderModeCompanion() {
        }

        public WebsiteRenderModeCompanion(DefaultConstructorMarker marker) {
        }

        public WebsiteRenderModeCompanion(int index) {
            this();
        }
    }
}
