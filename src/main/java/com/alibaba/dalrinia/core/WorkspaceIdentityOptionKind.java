/*
 * Defines two identity option kinds, PERSONAL and ENTERPRISE, with an empty Companion holder and a
 * cached entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WorkspaceIdentityOptionKind {
    /**
     * PERSONAL also names a constant in WorkspaceKind, WorkspaceAvatarTheme and
     * WorkspaceIdentitySubtitle, but each enum is its own type, so those constants never compare
     * equal.
     */
    PERSONAL, ENTERPRISE;

    @NonNull
    public static final WorkspaceIdentityOptionKindCompanion Companion = new WorkspaceIdentityOptionKindCompanion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceIdentityOptionKind> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceIdentityOptionKindCompanion {
        public WorkspaceIdentityOptionKindCompanion() {
        }

        public WorkspaceIdentityOptionKindCompanion(DefaultConstructorMarker marker) {
        }

        public WorkspaceIdentityOptionKindCompanion(int index) {
            this();
        }
    }
}
