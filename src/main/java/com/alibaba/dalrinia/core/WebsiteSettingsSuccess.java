/*
 * Defines four settings success values and exposes them through a list built once when the class
 * loads.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteSettingsSuccess {
    /**
     * ACCESS_SAVED and ACCESS_SAVED_FOR_PUBLICATION are distinct constants (ordinals 2 and 3), so
     * a check for one does not match the other.
     */
    RENAMED, PASSWORD_SAVED, ACCESS_SAVED, ACCESS_SAVED_FOR_PUBLICATION;

    @NonNull
    public static final WebsiteSettingsSuccessCompanion Companion = new WebsiteSettingsSuccessCompanion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsiteSettingsSuccess> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsiteSettingsSuccessCompanion {
        public WebsiteSettingsSuccessCompanion() {
        }

        public WebsiteSettingsSuccessCompanion(DefaultConstructorMarker marker) {
        }

        public WebsiteSettingsSuccessCompanion(int index) {
            this();
        }
    }
}
