/*
 * Defines fourteen message values for website presentation. It keeps a cached, read-only list of
 * them that getEntries returns without rebuilding it.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsitePresentationMessage {
    CONNECTION_UNAVAILABLE, LOADING, SETTINGS_UNAVAILABLE, PENDING, CONFIRMING, AWAITING_DEPLOYMENT, RESULT_UNKNOWN, EXECUTION_UNAVAILABLE, ENTERPRISE_DISABLED, ENTERPRISE_UNKNOWN, STORAGE_UNAVAILABLE, OPERATION_IN_PROGRESS, SETTINGS_FAILED, UNAVAILABLE;

    @NonNull
    public static final WebsitePresentationMessageCompanion Companion = new WebsitePresentationMessageCompanion(0);
    /**
     * Built from values() once at class initialization, after the constants exist, so every call
     * to getEntries hands back this same list object.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsitePresentationMessage> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsitePresentationMessageCompanion {
        public WebsitePresentationMessageCompanion() {
        }

        public WebsitePresentationMessageCompanion(DefaultConstructorMarker marker) {
        }

        public WebsitePresentationMessageCompanion(int index) {
            this();
        }
    }
}
