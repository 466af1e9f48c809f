/*
 * Enumerates fifteen notice messages. Eight begin with PUBLICATION_ and five with DELETION_,
 * interleaved in declaration order. REPLY_READY and SETTINGS_FAILED carry neither prefix, so the
 * prefix alone does not sort every message into one kind.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteNoticeMessage {
    PUBLICATION_OFFLINE,
    PUBLICATION_NETWORK_UNKNOWN,
    DELETION_NETWORK_UNKNOWN,
    PUBLICATION_PROGRESS,
    PUBLICATION_CONFIRMING,
    REPLY_READY,
    PUBLICATION_SUCCEEDED,
    PUBLICATION_FAILED,
    SETTINGS_FAILED,
    PUBLICATION_UNKNOWN,
    DELETION_PROGRESS,
    DELETION_SUCCEEDED,
    DELETION_FAILED,
    DELETION_UNKNOWN,
    PUBLICATION_PAGE_LIMIT_REACHED;

    /**
     * Built once from values(). PUBLICATION_PAGE_LIMIT_REACHED is declared last, so it is the
     * final entry, at ordinal 14.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<WebsiteNoticeMessage> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
