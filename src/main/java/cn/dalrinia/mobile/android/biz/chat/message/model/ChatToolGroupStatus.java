/*
 * Five statuses, RUNNING, FAILED, CANCELLED, SKIPPED and COMPLETED; getEntries returns them in
 * that order from a list built once.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

/**
 * 描述: 工具调用组状态
 */
public enum ChatToolGroupStatus {
    RUNNING,
    FAILED,
    CANCELLED,
    SKIPPED,
    COMPLETED;

    @NonNull
    public static EnumEntries<ChatToolGroupStatus> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
