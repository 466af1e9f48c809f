package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNullValue;

public enum ChatMarkdownColumnAlignment {
    START,
    CENTER,
    END;

    /**
     * Created once when the class loads. getEntries returns this same object each time.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesKt.b(values());

    @NonNullValue
    public static EnumEntryList<ChatMarkdownColumnAlignment> getEntries() {
        return $ENTRIES;
    }
}
