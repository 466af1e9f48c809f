/*
 * Declares three alignment constants, start, center and end, with getEntries returning their list
 * built once from values() at class load.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatMarkdownColumnAlignment {
    START,
    CENTER,
    END;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatMarkdownColumnAlignment> getEntries() {
        return $ENTRIES;
    }
}
