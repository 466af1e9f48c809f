package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum WebsitePublicationRecoveryAction {
    /**
     * RELOAD is the only constant, so values() always has length 1 and RELOAD.ordinal() is 0.
     */
    RELOAD;

    @NonNull3
    public static final WebsitePublicationRecoveryActionCompanion Companion = new WebsitePublicationRecoveryActionCompanion(0);
    /**
     * Built once from values() when the class loads.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<WebsitePublicationRecoveryAction> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsitePublicationRecoveryActionCompanion {
        public WebsitePublicationRecoveryActionCompanion() {
        }

        public WebsitePublicationRecoveryActionCompanion(jr2 marker) {
        }

        public WebsitePublicationRecoveryActionCompanion(int index) {
            this();
        }
    }
}
