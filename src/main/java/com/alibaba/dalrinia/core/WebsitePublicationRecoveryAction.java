/*
 * Defines a single recovery action, RELOAD, with an empty Companion holder and a cached entries
 * list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsitePublicationRecoveryAction {
    /**
     * With one constant, getEntries returns a one-element list and RELOAD has ordinal 0; adding
     * values grows both the list and the ordinal range.
     */
    RELOAD;

    @NonNull
    public static final WebsitePublicationRecoveryActionCompanion Companion = new WebsitePublicationRecoveryActionCompanion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsitePublicationRecoveryAction> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsitePublicationRecoveryActionCompanion {
        public WebsitePublicationRecoveryActionCompanion() {
        }

        public WebsitePublicationRecoveryActionCompanion(DefaultConstructorMarker marker) {
        }

        public WebsitePublicationRecoveryActionCompanion(int index) {
            this();
        }
    }
}
