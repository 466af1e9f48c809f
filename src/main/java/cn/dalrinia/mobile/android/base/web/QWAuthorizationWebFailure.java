/*
 * Declares four constants, MAIN_FRAME_NETWORK, HTTP_RESPONSE, TLS and RENDERER_EXITED; getEntries
 * returns them as an EnumEntries list built once from values().
 */
package cn.dalrinia.mobile.android.base.web;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum QWAuthorizationWebFailure {
    MAIN_FRAME_NETWORK,
    HTTP_RESPONSE,
    TLS,
    RENDERER_EXITED;

    @NonNull
    public static EnumEntries<QWAuthorizationWebFailure> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
