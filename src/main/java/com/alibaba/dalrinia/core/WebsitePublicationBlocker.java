/*
 * Defines nine values for what can block a publication and exposes them as one read-only list in
 * declaration order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsitePublicationBlocker {
    /**
     * Several names also appear in WebsitePresentationMessage, but the two enums are separate
     * types, so their constants never compare equal and their ordinals need not match:
     * EXECUTION_UNAVAILABLE is 4 here and 7 there.
     */
    CONNECTION_UNAVAILABLE, LOADING, SETTINGS_UNAVAILABLE, AWAITING_RESULT, EXECUTION_UNAVAILABLE, ENTERPRISE_DISABLED, ENTERPRISE_UNKNOWN, STORAGE_UNAVAILABLE, RESULT_UNKNOWN;

    @NonNull
    public static final WebsitePublicationBlockerCompanion Companion = new WebsitePublicationBlockerCompanion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsitePublicationBlocker> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsitePublicationBlockerCompanion {
        public WebsitePublicationBlockerCompanion() {
        }

        public WebsitePublicationBlockerCompanion(DefaultConstructorMarker marker) {
        }

        public WebsitePublicationBlockerCompanion(int index) {
            this();
        }
    }
}
