/*
 * Declares nine login recovery directive constants and a cached Kotlin entries list in declaration
 * order; the nested Companion has no fields or behaviour.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum LoginRecoveryDirective {
    KEEP_CURRENT_SESSION,
    KEEP_PHONE_INPUT,
    KEEP_VERIFICATION_CODE,
    CLEAR_VERIFICATION_CODE_AND_REFRESH_COOLDOWN,
    CLEAR_VERIFICATION_CODE_KEEP_COOLDOWN,
    CONFIRM_ACCOUNT,
    RETRY_RESTORE,
    RESTART_LOGIN,
    RETRY_STORAGE;

    /**
     * Filled once from values(), so getEntries hands out one shared list instead of the new array
     * that each values() call returns.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<LoginRecoveryDirective> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
