/*
 * Lists five inline styles for markdown text: STRONG, EMPHASIS, STRIKETHROUGH, CODE and MATH.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatMarkdownInlineStyle {
    STRONG,
    EMPHASIS,
    STRIKETHROUGH,
    CODE,
    MATH;

    /**
     * Computed a single time from values(), so getEntries gives back one list in declaration
     * order. The Companion holds nothing, and its constructors are empty.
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
    public static EnumEntries<ChatMarkdownInlineStyle> getEntries() {
        return $ENTRIES;
    }
}
