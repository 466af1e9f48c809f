/*
 * Lists the nine block kinds a chat markdown block can have, from PARAGRAPH to DIVIDER.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatMarkdownBlockKind {
    PARAGRAPH,
    HEADING,
    CODE,
    LIST,
    QUOTE,
    TABLE,
    IMAGE,
    MATH,
    DIVIDER;

    /**
     * Made once from values(), since values() copies its array on every call; getEntries returns
     * this shared list, in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    @NonNull
    public static EnumEntries<ChatMarkdownBlockKind> getEntries() {
        return $ENTRIES;
    }
}
