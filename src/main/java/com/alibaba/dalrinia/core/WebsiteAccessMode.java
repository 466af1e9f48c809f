/*
 * Names six access levels for a website, from ANYONE through several user- and organization-scoped
 * modes, with a cached entries list and a stateless companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteAccessMode {
    ANYONE,
    QWEN_WORK_USER,
    ORGANIZATION,
    INVITED,
    DING_TALK_USER,
    DING_TALK_ORGANIZATION;

    /**
     * Created once from values(). Inserting a constant in the middle shifts the ordinal() of every
     * later one and its place in getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<WebsiteAccessMode> getEntries() {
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
