/*
 * Seven failure presentation constants, from CREDITS_EXHAUSTED to UNCLASSIFIED_API_ERROR, shared
 * through one declaration-ordered EnumEntries list.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentFailurePresentation {
    /**
     * Reordering these constants changes each ordinal and the position each takes in getEntries.
     */
    CREDITS_EXHAUSTED,
    QUOTA_WARNING,
    PERMISSION_DENIED,
    CONTENT_REJECTED,
    INPUT_REJECTED,
    MODEL_UNAVAILABLE,
    UNCLASSIFIED_API_ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentFailurePresentation> getEntries() {
        return $ENTRIES;
    }
}
