/*
 * Defines three kinds of website settings, RENAME, PASSWORD and ACCESS, with an empty Companion
 * holder and a cached entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteSettingsKind {
    RENAME, PASSWORD, ACCESS;

    @NonNull
    public static final WebsiteSettingsKindCompanion Companion = new WebsiteSettingsKindCompanion(0);
    /**
     * Built once from values(); RENAME, PASSWORD and ACCESS stay in this order in the list and in
     * their ordinals.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsiteSettingsKind> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsiteSettingsKindCompanion {
        public WebsiteSettingsKindCompanion() {
        }

        public WebsiteSettingsKindCompanion(DefaultConstructorMarker marker) {
        }

        public WebsiteSettingsKindCompanion(int index) {
            this();
        }
    }
}
