/*
 * Defines two publication actions, PUBLISH and UPDATE, with an empty Companion holder and a cached
 * entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsitePublicationAction {
    PUBLISH, UPDATE;

    @NonNull
    public static final WebsitePublicationActionCompanion Companion = new WebsitePublicationActionCompanion(0);
    /**
     * Created once from values(); its order, PUBLISH then UPDATE, matches ordinal(), so adding a
     * constant in the middle shifts positions.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WebsitePublicationAction> getEntries() {
        return $ENTRIES;
    }

    public static final class WebsitePublicationActionCompanion {
        public WebsitePublicationActionCompanion() {
        }

        public WebsitePublicationActionCompanion(DefaultConstructorMarker marker) {
        }

        public WebsitePublicationActionCompanion(int index) {
            this();
        }
    }
}
