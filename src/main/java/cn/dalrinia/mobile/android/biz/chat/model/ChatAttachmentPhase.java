/*
 * Five attachment phases, LOCAL through FAILED, listed once in a static EnumEntries kept in
 * declaration order.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatAttachmentPhase {
    LOCAL,
    UPLOADING,
    UPLOADED,
    REFERENCE,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Hands back the cached list rather than calling values(), which clones its array each time.
     */
    @NonNull
    public static EnumEntries<ChatAttachmentPhase> getEntries() {
        return $ENTRIES;
    }
}
