/*
 * Enumerates four constants whose ordinals run from 0 to 3 in the order written. The type adds
 * only a cached entries list and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SidebarEntry {
    WEN_QIAN_ZAI,
    QWEN_NOTE,
    NEW_CHAT,
    PROFILE;

    /**
     * Reordering the constants changes both ordinal() and the order getEntries yields, since this
     * list is taken from values().
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final SidebarEntryCompanion Companion = new SidebarEntryCompanion(0);

    @NonNull
    public static EnumEntries<SidebarEntry> getEntries() {
        return $ENTRIES;
    }

    public static final class SidebarEntryCompanion {
        public SidebarEntryCompanion() {
        }

        public SidebarEntryCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SidebarEntryCompanion(int i) {
        }
    }
}
