/*
 * Distinguishes two identity kinds, personal and enterprise, and exposes them through a list built
 * once from values() in declaration order.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Kind of a workspace identity. */
public enum WorkspaceIdentityKind {
    PERSONAL,
    ENTERPRISE;

    private static final EnumEntries<WorkspaceIdentityKind> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceIdentityKind> getEntries() {
        return ENTRIES;
    }
}
