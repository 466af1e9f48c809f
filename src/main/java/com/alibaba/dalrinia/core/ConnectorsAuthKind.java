/*
 * Lists three auth kinds, OAUTH, API_KEY and NONE, and provides them through a static entries list
 * built at class load.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConnectorsAuthKind {
    OAUTH,
    API_KEY,
    NONE;

    /**
     * NONE is declared last, so its ordinal is 2, not 0.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorsAuthKind> getEntries() {
        return $ENTRIES;
    }

    /**
     * No state is kept.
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
