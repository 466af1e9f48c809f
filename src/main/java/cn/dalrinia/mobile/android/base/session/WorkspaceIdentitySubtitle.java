/*
 * Lists four subtitle variants for a workspace identity, personal, enterprise, unavailable and no
 * seat, with getEntries returning one cached declaration-ordered list.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Secondary text for a workspace identity. */
public enum WorkspaceIdentitySubtitle {
    PERSONAL,
    ENTERPRISE,
    UNAVAILABLE,
    NO_SEAT;

    private static final EnumEntries<WorkspaceIdentitySubtitle> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceIdentitySubtitle> getEntries() {
        return ENTRIES;
    }
}
