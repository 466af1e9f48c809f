/*
 * Three priority levels, listed from HIGH to LOW; getEntries returns them in that declaration
 * order from one shared list.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

/**
 * 描述: 计划条目优先级
 */
public enum ChatPlanPriority {
    HIGH,
    MEDIUM,
    LOW;

    @NonNull
    public static EnumEntries<ChatPlanPriority> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
