/*
 * Defines three ways publication settings can be presented, HIDDEN, LOADING and ACCESS, and
 * exposes them as one shared read-only list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsitePublicationSettingsPresentation {
    HIDDEN, LOADING, ACCESS;

    @NonNull
    public static final WebsitePublicationSettingsPresentationCompanion Companion = new WebsitePublicationSettingsPresentationCompanion(0);
    /**
     * Initialized after the constants, so the list is complete by the time any caller reaches
     * getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsitePublicationSettingsPresentation> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsitePublicationSettingsPresentationCompanion {
        public WebsitePublicationSettingsPresentationCompanion() {
        }

        public WebsitePublicationSettingsPresentationCompanion(DefaultConstructorMarker marker) {
        }

        public WebsitePublicationSettingsPresentationCompanion(int index) {
            this();
        }
    }
}
