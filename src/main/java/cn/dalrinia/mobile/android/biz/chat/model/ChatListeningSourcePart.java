/*
 * Two listening source parts, TRANSCRIPT and SUMMARY, exposed as a cached declaration-ordered
 * EnumEntries list.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatListeningSourcePart {
    TRANSCRIPT,
    SUMMARY;

    /**
     * Created once when the class initializes.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatListeningSourcePart> getEntries() {
        return $ENTRIES;
    }
}
