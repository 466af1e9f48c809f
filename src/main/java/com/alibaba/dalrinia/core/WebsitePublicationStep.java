/*
 * Defines three publication steps, OVERVIEW, ACCESS and MEMBERS, and exposes them in that order
 * through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsitePublicationStep {
    /**
     * Declaration order gives OVERVIEW 0, ACCESS 1 and MEMBERS 2; any code that steps through
     * getEntries follows this sequence.
     */
    OVERVIEW, ACCESS, MEMBERS;

    @NonNull
    public static final WebsitePublicationStepCompanion Companion = new WebsitePublicationStepCompanion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsitePublicationStep> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsitePublicationStepCompanion {
        public WebsitePublicationStepCompanion() {
        }

        public WebsitePublicationStepCompanion(DefaultConstructorMarker marker) {
        }

        public WebsitePublicationStepCompanion(int index) {
            this();
        }
    }
}
