/*
 * Declares four constants, DEVELOPMENT, REVIEW, MAIN and PRODUCTION, with a cached Kotlin entries
 * list of them.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum Environment {

    DEVELOPMENT,
    REVIEW,
    MAIN,
    PRODUCTION;

    /**
     * Taken from values() once; PRODUCTION comes last at index 3, matching its ordinal(), and
     * inserting a constant earlier would shift it.
     */
    private static final EnumEntries<Environment> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<Environment> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
