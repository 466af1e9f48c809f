package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;

/**
 * 描述: 计划条目优先级
 */
public enum ChatPlanPriority {
    HIGH,
    MEDIUM,
    LOW;

    @bn8
    public static hz3<ChatPlanPriority> getEntries() {
        return ENTRIES;
    }

    /**
     * Constants initialize first, so values() here already holds HIGH, MEDIUM and LOW.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());
}
