/*
 * Declares six constants, SKILL through BROWSER_TAB, and hands them out as a static entries list
 * that is filled once when the class loads.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatResourceMentionKind {
    SKILL,
    PLUGIN,
    MCP_SERVER,
    FOLDER,
    TASK,
    BROWSER_TAB;

    /**
     * values() returns declaration order, so moving a constant shifts both its ordinal and its
     * place in this list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatResourceMentionKind> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(int mask) {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
