/*
 * Eighteen chat failure constants, from NETWORK_UNAVAILABLE to UNCLASSIFIED_API_ERROR, exposed as
 * a declaration-ordered EnumEntries list built once.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatFailure {
    NETWORK_UNAVAILABLE,
    DRAFT_RETAINED_OFFLINE,
    UNAUTHENTICATED,
    SESSION_UNAVAILABLE,
    REQUEST_REJECTED,
    TIMED_OUT,
    CLOSED,
    SANDBOX_UNAVAILABLE,
    SERVICE_UNAVAILABLE,
    PENDING_QUESTION,
    BILLING,
    RATE_LIMITED,
    OVERLOADED,
    /**
     * The last five constants share their names with ChatContentFailurePresentation constants but
     * belong to a separate type, so converting between them takes explicit code, for example
     * valueOf on the name.
     */
    PERMISSION_DENIED,
    CONTENT_REJECTED,
    INPUT_REJECTED,
    MODEL_UNAVAILABLE,
    UNCLASSIFIED_API_ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatFailure> getEntries() {
        return $ENTRIES;
    }
}
