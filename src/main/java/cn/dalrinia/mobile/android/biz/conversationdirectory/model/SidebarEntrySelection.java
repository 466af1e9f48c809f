/*
 * Four selection values for the sidebar. getEntries returns a cached EnumEntries list of them in
 * declaration order, built once from values().
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SidebarEntrySelection {
    ASK_OCTO,
    EXTENSION,
    SCHEDULED_TASKS,
    QWEN_NOTE;

    private static final EnumEntries<SidebarEntrySelection> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SidebarEntrySelection> getEntries() {
        return $ENTRIES;
    }
}
