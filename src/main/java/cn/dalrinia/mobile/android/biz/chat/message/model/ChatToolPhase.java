/*
 * Five constants, QUEUED, RUNNING, SUCCEEDED, FAILED and CANCELLED, with getEntries returning them
 * in that order from a list built once.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

/**
 * 描述: 单个工具调用的阶段
 */
public enum ChatToolPhase {
    QUEUED,
    RUNNING,
    SUCCEEDED,
    FAILED,
    CANCELLED;

    @NonNull
    public static EnumEntries<ChatToolPhase> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
