package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Closed, secret-free desktop-local notice families surfaced from the remote protocol envelope. */
public enum DesktopRemoteRuntimeNoticeKind {
    /** The current desktop rejected an incoming a2ui request before forwarding it to ACP. */
    A2UI_UNSUPPORTED,
    /** The preceding visible message could not be fully retained. */
    CONTENT_INCOMPLETE,
    /** The bounded remote runtime history omitted older events that must be paged explicitly. */
    HISTORY_TRUNCATED,
    /** A remote prompt entered the runtime's bounded activity queue. */
    QUEUED,
    /** The remote runtime is retrying provider work for the same user turn. */
    RETRYING,
    /** Host-owned context compaction began for the ledger session. */
    COMPACTING,
    /** Host-owned context compaction completed. */
    COMPACTED,
    /** Host-owned context compaction failed without exposing provider or system diagnostics. */
    COMPACTION_FAILED,
    /** Host-owned context compaction was cancelled before completion. */
    COMPACTION_CANCELLED,
    /** A pending host permission reached a terminal outcome owned by another source. */
    PERMISSION_RESOLVED,
    /** An active tool call reached a terminal outcome owned by another source. */
    TOOL_ENDED;

    /**
     * All eleven notice kinds in declaration order, A2UI_UNSUPPORTED first and TOOL_ENDED last.
     * The list is shared, not rebuilt per call.
     */
    @NonNull
    public static EnumEntries<DesktopRemoteRuntimeNoticeKind> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Filled once from values() at class load. Inserting a constant shifts the ordinal of every
     * constant after it.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
