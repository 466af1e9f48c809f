package cn.dalrinia.mobile.android.biz.chat.contract;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNullValue;

public enum ChatContinuationAvailability {
    ENABLED_FOR_CONTINUOUS_TEXT,
    DISABLED_AFTER_FIRST_TURN;

    /**
     * Created once when the class loads. getEntries returns this same object on every call.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesKt.b(values());

    @NonNullValue
    public static EnumEntryList<ChatContinuationAvailability> getEntries() {
        return $ENTRIES;
    }
}
