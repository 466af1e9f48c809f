/*
 * Defines four content origins, memory, local, remote and mixed, exposed through a cached entries
 * list with an empty Companion holder.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContentOrigin {
    MEMORY,
    LOCAL,
    REMOTE,
    MIXED;

    private static final EnumEntries<ChatContentOrigin> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentOrigin> getEntries() {
        return entries;
    }

    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Takes an int it never reads and leaves the instance as empty as the other constructors
         * do.
         */
        public Companion(int i) {
        }
    }
}
