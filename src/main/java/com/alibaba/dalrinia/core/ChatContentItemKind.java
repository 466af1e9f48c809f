/*
 * Enumerates fifteen kinds of chat content items, from user and assistant text through tool,
 * question, permission, plan and notice kinds to a failure card, with a cached entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContentItemKind {
    USER,
    ASSISTANT_TEXT,
    ASSISTANT_TURN_ACTIONS,
    FILE,
    THINKING,
    TOOL_CALL,
    TOOL_ARTIFACTS,
    USER_QUESTION,
    PERMISSION_REQUEST,
    PLAN,
    FOLLOW_UP_QUESTION,
    SYSTEM_NOTICE,
    CONTENT_BLOCKED_NOTICE,
    TURN_CANCELLED_NOTICE,
    FAILURE_CARD;

    /**
     * Holds all fifteen constants in declaration order, so USER is at index 0 and FAILURE_CARD at
     * index 14.
     */
    private static final EnumEntries<ChatContentItemKind> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentItemKind> getEntries() {
        return entries;
    }

    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
