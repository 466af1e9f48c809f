/*
 * Two outcomes, SUCCESS and CANCEL, with a list of them fixed at class load in declaration order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatAttachmentPickOutcome {
    SUCCESS,
    CANCEL;

    /**
     * The companion object carries no state and its constructors ignore their arguments; this
     * field uses the int form with 0.
     */
    @NonNull
    public static final ChatAttachmentPickOutcome.Companion Companion = new ChatAttachmentPickOutcome.Companion(0);
    private static final EnumEntries<ChatAttachmentPickOutcome> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatAttachmentPickOutcome> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
