package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;

/**
 * 描述: 计划条目状态
 */
public enum ChatPlanEntryStatus {
    PENDING,
    IN_PROGRESS,
    COMPLETED;

    @bn8
    public static hz3<ChatPlanEntryStatus> getEntries() {
        return ENTRIES;
    }

    /**
     * Constants initialize before this field, so values() already holds all three.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());
}
