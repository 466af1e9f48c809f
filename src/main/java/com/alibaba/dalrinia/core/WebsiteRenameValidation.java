/*
 * Defines three rename validation values and exposes them through a list built once at class load.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteRenameValidation {
    /**
     * Uses the same constant names as WebsitePasswordValidation but is a separate type, so
     * WebsiteRenameValidation.EMPTY never equals WebsitePasswordValidation.EMPTY.
     */
    EMPTY, TOO_LONG, INVALID_CHARACTERS;

    @NonNull
    public static final WebsiteRenameValidationCompanion Companion = new WebsiteRenameValidationCompanion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsiteRenameValidation> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsiteRenameValidationCompanion {
        public WebsiteRenameValidationCompanion() {
        }

        public WebsiteRenameValidationCompanion(DefaultConstructorMarker marker) {
        }

        public WebsiteRenameValidationCompanion(int index) {
            this();
        }
    }
}
