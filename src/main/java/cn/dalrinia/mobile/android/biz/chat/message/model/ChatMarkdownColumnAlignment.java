package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.NonNullValue;

public enum ChatMarkdownColumnAlignment {
    START,
    CENTER,
    END;

    /**
     * Created once when the class loads. getEntries returns this same object each time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNullValue
    public static EnumEntries<ChatMarkdownColumnAlignment> getEntries() {
        return $ENTRIES;
    }
}
