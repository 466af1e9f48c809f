/*
 * Enumerates five groups of signed-in resources, from the session route through platform shared
 * files; getEntries returns one cached list in declaration order.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Groups of signed-in resources that are shut down. */
public enum SignedInResourceShutdownPhase {
    SESSION_ROUTE,
    WORKSPACE_REQUEST,
    CHAT_AND_DRAFT,
    DIRECTORY_AND_TITLE,
    PLATFORM_SHARED_FILES;

    private static final EnumEntries<SignedInResourceShutdownPhase> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SignedInResourceShutdownPhase> getEntries() {
        return ENTRIES;
    }
}
