package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNull3;

/**
 * Selectable sidebar entries in declaration order. getEntries is built once from values().
 */
public enum SidebarEntrySelection {
    ASK_OCTO,
    EXTENSION,
    SCHEDULED_TASKS,
    QWEN_NOTE;

    private static final EnumEntryList<SidebarEntrySelection> $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static EnumEntryList<SidebarEntrySelection> getEntries() {
        return $ENTRIES;
    }
}
