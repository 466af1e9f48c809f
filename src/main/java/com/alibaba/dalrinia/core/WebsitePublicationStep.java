package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum WebsitePublicationStep {
    /**
     * Declaration order sets ordinal(): OVERVIEW is 0, ACCESS is 1 and MEMBERS is 2.
     */
    OVERVIEW, ACCESS, MEMBERS;

    @NonNull3
    public static final WebsitePublicationStepCompanion Companion = new WebsitePublicationStepCompanion(0);
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<WebsitePublicationStep> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsitePublicationStepCompanion {
        public WebsitePublicationStepCompanion() {
        }

        /**
         * The marker argument is ignored and no state is set.
         */
        public WebsitePublicationStepCompanion(jr2 marker) {
        }

        public WebsitePublicationStepCompanion(int index) {
            this();
        }
    }
}
