/*
 * Four upload failure constants, exposed as a declaration-ordered Kotlin EnumEntries list built
 * once at class load.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatComposerUploadFailure {
    LOCAL_SOURCE_UNAVAILABLE,
    UPLOAD_REJECTED,
    /**
     * UPLOAD_REJECTED and UPLOAD_REJECTED_AT_CREATION are distinct constants and compare unequal.
     */
    UPLOAD_REJECTED_AT_CREATION,
    TRANSPORT_UNAVAILABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatComposerUploadFailure> getEntries() {
        return $ENTRIES;
    }
}
