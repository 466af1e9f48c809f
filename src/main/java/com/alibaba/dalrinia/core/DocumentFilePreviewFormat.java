/*
 * Declares two constants, MARKDOWN and SOURCE, and exposes them as a cached Kotlin entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum DocumentFilePreviewFormat {

    MARKDOWN,
    SOURCE;

    /**
     * Created once from values(); MARKDOWN is index 0 and SOURCE is index 1, the same as their
     * ordinal() results.
     */
    private static final EnumEntries<DocumentFilePreviewFormat> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<DocumentFilePreviewFormat> getEntries() {
        return entries;
    }

    /**
     * A companion with no state or behaviour.
     */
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
