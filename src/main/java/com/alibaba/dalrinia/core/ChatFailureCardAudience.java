/*
 * Defines three failure card audiences, personal, enterprise administrator and enterprise member,
 * exposed through a cached entries list with an empty Companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatFailureCardAudience {
    /**
     * PERSONAL is declared first, with ordinal 0, then ENTERPRISE_ADMINISTRATOR 1 and
     * ENTERPRISE_MEMBER 2; reordering changes these ordinals.
     */
    PERSONAL,
    ENTERPRISE_ADMINISTRATOR,
    ENTERPRISE_MEMBER;

    private static final EnumEntries<ChatFailureCardAudience> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatFailureCardAudience> getEntries() {
        return entries;
    }

    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
