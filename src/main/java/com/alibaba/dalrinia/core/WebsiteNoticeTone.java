/*
 * Gives four notice tones, INFO, SUCCESS, WARNING and ERROR, with a cached entries list and a
 * companion that holds no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteNoticeTone {
    INFO,
    SUCCESS,
    WARNING,
    ERROR;

    /**
     * A single list from values(). Its order, INFO through ERROR, follows the declarations and
     * sets each ordinal().
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<WebsiteNoticeTone> getEntries() {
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
