/*
 * ChatComposerQueueCapability has one constant, DISABLED, so its entries list holds exactly that
 * one value.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatComposerQueueCapability {
    DISABLED;

    @NonNull
    public static final ChatComposerQueueCapability.Companion Companion = new ChatComposerQueueCapability.Companion(0);
    /**
     * With a single constant, a switch over this type needs only the DISABLED case; adding a
     * constant would change that.
     */
    private static final EnumEntries<ChatComposerQueueCapability> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatComposerQueueCapability> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
