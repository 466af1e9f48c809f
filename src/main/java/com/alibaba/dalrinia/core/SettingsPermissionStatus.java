/*
 * Declares three plain constants with no fields or methods of their own, plus a cached entries
 * list and an empty companion object.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SettingsPermissionStatus {
    GRANTED,
    NOT_GRANTED,
    UNAVAILABLE;

    /**
     * Built once at class initialisation from values(), so getEntries returns the same list on
     * every call, ordered GRANTED, NOT_GRANTED, UNAVAILABLE.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final SettingsPermissionStatusCompanion Companion = new SettingsPermissionStatusCompanion(0);

    @NonNull
    public static EnumEntries<SettingsPermissionStatus> getEntries() {
        return $ENTRIES;
    }

    public static final class SettingsPermissionStatusCompanion {
        public SettingsPermissionStatusCompanion() {
        }

        public SettingsPermissionStatusCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SettingsPermissionStatusCompanion(int i) {
        }
    }
}
