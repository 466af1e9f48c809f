/*
 * Declares five login transition constants and exposes them as a cached Kotlin entries list; the
 * nested Companion is stateless.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum LoginTransitionKind {
    SIGNED_OUT,
    VERIFICATION_CODE_SENT,
    PENDING_IDENTITY,
    AUTHENTICATED,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * The field shares its type's name; in an expression, LoginTransitionKind.Companion means this
     * instance, since Java prefers a variable over a type.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<LoginTransitionKind> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
