/*
 * Four plan states; getEntries returns ACTIVE, COMPLETED, CANCELLED and STOPPED in declaration
 * order from a list built once at class load.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

/**
 * 描述: 计划状态
 */
public enum ChatPlanState {
    ACTIVE,
    COMPLETED,
    CANCELLED,
    STOPPED;

    @NonNull
    public static EnumEntries<ChatPlanState> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
