package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;

public enum ChatResourceMentionKind {
    SKILL,
    PLUGIN,
    MCP_SERVER,
    FOLDER,
    TASK,
    BROWSER_TAB;

    @bn8
    public static hz3<ChatResourceMentionKind> getEntries() {
        return ENTRIES;
    }

    /**
     * Built once from values(), so it follows declaration order below.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());
}
