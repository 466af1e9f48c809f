/*
 * Lists four constants, COPY_ID, PIN, RENAME and DELETE, that carry no data, plus the usual cached
 * entries list and empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SidebarTaskMenuAction {
    COPY_ID,
    PIN,
    RENAME,
    DELETE;

    /**
     * getEntries returns this one list of size 4, where index i holds the constant whose ordinal
     * is i; for example, index 2 is RENAME.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final SidebarTaskMenuActionCompanion Companion = new SidebarTaskMenuActionCompanion(0);

    @NonNull
    public static EnumEntries<SidebarTaskMenuAction> getEntries() {
        return $ENTRIES;
    }

    public static final class SidebarTaskMenuActionCompanion {
        public SidebarTaskMenuActionCompanion() {
        }

        public SidebarTaskMenuActionCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SidebarTaskMenuActionCompanion(int i) {
        }
    }
}
