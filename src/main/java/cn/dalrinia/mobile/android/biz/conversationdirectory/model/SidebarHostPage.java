package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNull3;

/**
 * Host pages in declaration order. getEntries returns a list built once from values().
 */
public enum SidebarHostPage {
    HOME,
    EXTENSION,
    REMOTE_COMPUTER,
    QWEN_NOTE,
    SCHEDULED_TASKS;

    private static final EnumEntryList<SidebarHostPage> $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static EnumEntryList<SidebarHostPage> getEntries() {
        return $ENTRIES;
    }
}
