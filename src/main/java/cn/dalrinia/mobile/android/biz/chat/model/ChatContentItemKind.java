/*
 * Fifteen kinds of chat content item, from USER to FAILURE_CARD, listed through a static Kotlin
 * EnumEntries in declaration order.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentItemKind {
    /**
     * USER takes ordinal 0; each later constant's ordinal is its position here, up to 14 for
     * FAILURE_CARD.
     */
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

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentItemKind> getEntries() {
        return $ENTRIES;
    }
}
