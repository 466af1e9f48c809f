/*
 * Declares four fixed constants and exposes them, in declaration order, through getEntries as a
 * Kotlin EnumEntries list.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum WebPublishingOutcome {
    SUCCEEDED,
    CREDITS_EXHAUSTED,
    PAGE_LIMIT_REACHED,
    NETWORK_UNAVAILABLE;

    /**
     * Built once at class load from values(), so every getEntries call returns this same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebPublishingOutcome> getEntries() {
        return $ENTRIES;
    }
}
