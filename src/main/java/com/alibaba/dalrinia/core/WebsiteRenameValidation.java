package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum WebsiteRenameValidation {
    /**
     * These are the same three constants as WebsitePasswordValidation, but in a separate type, so
     * a value of one cannot be passed where the other is expected.
     */
    EMPTY, TOO_LONG, INVALID_CHARACTERS;

    @NonNull3
    public static final WebsiteRenameValidationCompanion Companion = new WebsiteRenameValidationCompanion(0);
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<WebsiteRenameValidation> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsiteRenameValidationCompanion {
        public WebsiteRenameValidationCompanion() {
        }

        public WebsiteRenameValidationCompanion(jr2 marker) {
        }

        public WebsiteRenameValidationCompanion(int index) {
            this();
        }
    }
}
