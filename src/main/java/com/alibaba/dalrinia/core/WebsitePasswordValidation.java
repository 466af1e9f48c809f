/*
 * Defines three password validation values and exposes them, in declaration order, through a list
 * that is built once when the enum class loads.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsitePasswordValidation {
    /**
     * Ordinals follow this order, EMPTY 0, TOO_LONG 1 and INVALID_CHARACTERS 2, so reordering the
     * constants shifts both ordinal() and the getEntries positions.
     */
    EMPTY, TOO_LONG, INVALID_CHARACTERS;

    @NonNull
    public static final WebsitePasswordValidationCompanion Companion = new WebsitePasswordValidationCompanion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsitePasswordValidation> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsitePasswordValidationCompanion {
        public WebsitePasswordValidationCompanion() {
        }

        public WebsitePasswordValidationCompanion(DefaultConstructorMarker marker) {
        }

        public WebsitePasswordValidationCompanion(int index) {
            this();
        }
    }
}
