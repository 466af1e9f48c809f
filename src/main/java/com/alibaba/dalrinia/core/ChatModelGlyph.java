/*
 * Lists the nine glyph constants that a chat model entry can be drawn with.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatModelGlyph {
    LEAF,
    BOLT,
    REASONING,
    BRAIN,
    QWEN38,
    DEEP_SEEK_V4_PRO,
    GLM53,
    QWEN_OUTLINE,
    ATOM;

    /**
     * Built a single time from values(), so every getEntries call shares one list rather than
     * receiving a new array copy.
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
    public static EnumEntries<ChatModelGlyph> getEntries() {
        return $ENTRIES;
    }
}
