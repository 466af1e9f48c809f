package cn.dalrinia.mobile.android.biz.chat.textselection;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

/**
 * Which selection drag handle is meant: the start or the end one.
 */
public enum ChatTextSelectionHandle {
    /**
     * The layer draws START below and left of its anchor point, and END below and right of it.
     */
    START,
    END;

    @NonNull
    private static final EnumEntries<ChatTextSelectionHandle> $ENTRIES = EnumEntriesKt.enumEntries(ChatTextSelectionHandle.values());

    @NonNull
    public static EnumEntries<ChatTextSelectionHandle> getEntries() {

        return $ENTRIES;
    }
}
