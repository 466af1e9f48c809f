/*
 * Two recovery choices, RETRY_PROMPT and CREATE_NEW_SESSION; ChatUserDelivery.Companion.failed
 * stores one with each failure, and getEntries returns a shared list built once.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatPromptRecoveryAction {
    RETRY_PROMPT,
    CREATE_NEW_SESSION;

    @NonNull
    public static EnumEntries<ChatPromptRecoveryAction> getEntries() {
        return ChatPromptRecoveryAction.ENTRIES;
    }

    private static final EnumEntries<ChatPromptRecoveryAction> ENTRIES = EnumEntriesKt.enumEntries(values());
}
