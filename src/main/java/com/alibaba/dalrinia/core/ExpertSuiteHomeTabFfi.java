/*
 * Declares three constants, FEATURED, ORG and INSTALLED, and provides them as a cached Kotlin
 * entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum ExpertSuiteHomeTabFfi {

    FEATURED,
    ORG,
    INSTALLED;

    /**
     * Made once from values(); ORG sits at index 1, the same as its ordinal(), and moving it would
     * change both.
     */
    private static final EnumEntries<ExpertSuiteHomeTabFfi> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<ExpertSuiteHomeTabFfi> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The int is unused.
         */
        public Companion(int i) {
        }
    }
}
