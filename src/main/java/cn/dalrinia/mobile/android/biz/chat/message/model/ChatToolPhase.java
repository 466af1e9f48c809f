package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;

/**
 * 描述: 单个工具调用的阶段
 */
public enum ChatToolPhase {
    QUEUED,
    RUNNING,
    SUCCEEDED,
    FAILED,
    CANCELLED;

    @bn8
    public static hz3<ChatToolPhase> getEntries() {
        return ENTRIES;
    }

    /**
     * Constants initialize before this field, so values() already holds all five phases.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());
}
