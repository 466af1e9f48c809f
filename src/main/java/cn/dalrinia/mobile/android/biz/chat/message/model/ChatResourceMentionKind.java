/*
 * Six resource kinds, from SKILL to BROWSER_TAB, with no data of their own; getEntries exposes
 * them in declaration order through a list built once.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatResourceMentionKind {
    SKILL,
    PLUGIN,
    MCP_SERVER,
    FOLDER,
    TASK,
    BROWSER_TAB;

    @NonNull
    public static EnumEntries<ChatResourceMentionKind> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
