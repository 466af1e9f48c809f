/*
 * Says whether a session opens live or as history only, the two capabilities this type defines.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SessionOpenCapability {
    LIVE,
    HISTORY_ONLY;

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Created once from values(); getEntries always returns this list in LIVE, HISTORY_ONLY order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SessionOpenCapability> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
