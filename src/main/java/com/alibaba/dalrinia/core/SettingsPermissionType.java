/*
 * Declares four constants, MICROPHONE through PUSH, with a Kotlin entries list and a companion
 * that holds no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SettingsPermissionType {
    MICROPHONE,
    CAMERA,
    LOCATION,
    PUSH;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * The companion holds nothing and each of its three constructors ignores its argument. The 0
     * passed here only picks the int overload.
     */
    @NonNull
    public static final SettingsPermissionTypeCompanion Companion = new SettingsPermissionTypeCompanion(0);

    @NonNull
    public static EnumEntries<SettingsPermissionType> getEntries() {
        return $ENTRIES;
    }

    public static final class SettingsPermissionTypeCompanion {
        public SettingsPermissionTypeCompanion() {
        }

        public SettingsPermissionTypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SettingsPermissionTypeCompanion(int i) {
        }
    }
}
