/*
 * Five host pages, with HOME first. getEntries returns a cached EnumEntries list of them in
 * declaration order, shared by every caller.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SidebarHostPage {
    HOME,
    EXTENSION,
    REMOTE_COMPUTER,
    QWEN_NOTE,
    SCHEDULED_TASKS;

    private static final EnumEntries<SidebarHostPage> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SidebarHostPage> getEntries() {
        return $ENTRIES;
    }
}
