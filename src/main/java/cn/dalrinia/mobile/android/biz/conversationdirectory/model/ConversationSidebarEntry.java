/*
 * Four sidebar entries. getEntries returns them in declaration order from one EnumEntries list
 * built when the enum is loaded and shared by all callers.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConversationSidebarEntry {
    WEN_QIAN_ZAI,
    QWEN_NOTE,
    NEW_CHAT,
    PROFILE;

    private static final EnumEntries<ConversationSidebarEntry> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConversationSidebarEntry> getEntries() {
        return $ENTRIES;
    }
}
