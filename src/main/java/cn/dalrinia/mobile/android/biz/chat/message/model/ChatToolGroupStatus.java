package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;

/**
 * 描述: 工具调用组状态
 */
public enum ChatToolGroupStatus {
    RUNNING,
    FAILED,
    CANCELLED,
    SKIPPED,
    COMPLETED;

    @bn8
    public static hz3<ChatToolGroupStatus> getEntries() {
        return ENTRIES;
    }

    /**
     * Constants initialize before this field, so values() already holds all five statuses.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());
}
