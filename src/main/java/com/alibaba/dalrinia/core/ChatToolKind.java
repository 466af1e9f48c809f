/*
 * Enumerates eleven tool kinds, READ through OTHER, and hands them out as a static entries list
 * filled at class load.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatToolKind {
    READ,
    EDIT,
    DELETE,
    MOVE,
    SEARCH,
    EXECUTE,
    THINK,
    FETCH,
    SWITCH_MODE,
    BROWSER,
    OTHER;

    /**
     * Eleven entries in declaration order, with OTHER last at index 10.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatToolKind> getEntries() {
        return $ENTRIES;
    }

    /**
     * The companion is stateless.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(int mask) {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
