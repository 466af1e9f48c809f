/*
 * Three plan-entry statuses, PENDING, IN_PROGRESS and COMPLETED, which getEntries returns in that
 * order from a list built once.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

/**
 * 描述: 计划条目状态
 */
public enum ChatPlanEntryStatus {
    PENDING,
    IN_PROGRESS,
    COMPLETED;

    @NonNull
    public static EnumEntries<ChatPlanEntryStatus> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
