/*
 * Declares twenty-three plain constants with no fields or methods, plus a cached entries list and
 * an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SourceFileLanguage {
    TYPE_SCRIPT,
    JAVA_SCRIPT,
    SWIFT,
    PYTHON,
    JAVA,
    KOTLIN,
    /**
     * valueOf matches constant names exactly, so lookups must use these spellings, such as CPP or
     * C_SHARP.
     */
    C,
    CPP,
    C_SHARP,
    GO,
    RUST,
    SHELL,
    JSON,
    YAML,
    TOML,
    INI,
    SQL,
    CSS,
    HTML,
    XML,
    VUE,
    SVELTE,
    MARKDOWN;

    /**
     * Holds all twenty-three constants in declaration order, from TYPE_SCRIPT at index 0 to
     * MARKDOWN at index 22.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final SourceFileLanguageCompanion Companion = new SourceFileLanguageCompanion(0);

    @NonNull
    public static EnumEntries<SourceFileLanguage> getEntries() {
        return $ENTRIES;
    }

    public static final class SourceFileLanguageCompanion {
        public SourceFileLanguageCompanion() {
        }

        public SourceFileLanguageCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SourceFileLanguageCompanion(int i) {
        }
    }
}
