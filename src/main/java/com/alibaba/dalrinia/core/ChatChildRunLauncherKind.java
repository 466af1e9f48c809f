/*
 * ChatChildRunLauncherKind offers AGENT and TASK, plus a list of both built once when the type
 * loads.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatChildRunLauncherKind {
    AGENT,
    TASK;

    @NonNull
    public static final ChatChildRunLauncherKind.Companion Companion = new ChatChildRunLauncherKind.Companion(0);
    /**
     * getEntries returns this instance directly, so callers share it; because the list is
     * read-only, none of them can reorder or drop entries.
     */
    private static final EnumEntries<ChatChildRunLauncherKind> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatChildRunLauncherKind> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
