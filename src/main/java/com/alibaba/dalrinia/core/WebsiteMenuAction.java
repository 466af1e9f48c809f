/*
 * Lists five website menu actions, PUBLICATION, RENAME, PASSWORD, ACCESS and DELETE, with a cached
 * entries list and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteMenuAction {
    PUBLICATION,
    RENAME,
    PASSWORD,
    ACCESS,
    DELETE;

    /**
     * There is one list per class, created from values(). The order of getEntries matches the
     * declarations, so DELETE is last at index 4.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<WebsiteMenuAction> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
