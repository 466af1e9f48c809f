/*
 * Gives the three column alignments a markdown table cell can take: START, CENTER and END.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatMarkdownColumnAlignment {
    START,
    CENTER,
    END;

    /**
     * Filled once from values(), so every getEntries call returns one shared list rather than a
     * new array.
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
    public static EnumEntries<ChatMarkdownColumnAlignment> getEntries() {
        return $ENTRIES;
    }
}
