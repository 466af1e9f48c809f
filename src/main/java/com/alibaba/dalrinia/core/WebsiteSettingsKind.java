package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum WebsiteSettingsKind {
    /**
     * RENAME, PASSWORD and ACCESS take ordinals 0 to 2 in declaration order. Reordering them
     * changes ordinal() and values().
     */
    RENAME, PASSWORD, ACCESS;

    @NonNull3
    public static final WebsiteSettingsKindCompanion Companion = new WebsiteSettingsKindCompanion(0);
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<WebsiteSettingsKind> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsiteSettingsKindCompanion {
        public WebsiteSettingsKindCompanion() {
        }

        public WebsiteSettingsKindCompanion(jr2 marker) {
        }

        public WebsiteSettingsKindCompanion(int index) {
            this();
        }
    }
}
