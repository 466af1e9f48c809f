/*
 * Defines four constants, UNAVAILABLE, CORRUPT, UNSUPPORTED_VERSION and STALE, together with a
 * cached Kotlin entries view of them.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum DirectoryLocalFailure {

    UNAVAILABLE,
    CORRUPT,
    UNSUPPORTED_VERSION,
    STALE;

    /**
     * Created once from values(); getEntries hands back this same list on every call, ordered as
     * declared.
     */
    private static final EnumEntries<DirectoryLocalFailure> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<DirectoryLocalFailure> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The int argument is unused.
         */
        public Companion(int i) {
        }
    }
}
