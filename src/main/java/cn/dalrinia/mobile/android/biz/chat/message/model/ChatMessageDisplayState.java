package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNullValue;

public enum ChatMessageDisplayState {
    READY,
    WAITING_FOR_METADATA,
    METADATA_FAILED;

    /**
     * Created once when the class loads. getEntries returns this same object each time.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesKt.b(values());

    @NonNullValue
    public static EnumEntryList<ChatMessageDisplayState> getEntries() {
        return $ENTRIES;
    }
}
