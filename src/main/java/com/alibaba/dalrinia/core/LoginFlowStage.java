/*
 * Declares nine login-flow stage constants, in declaration order, with a cached Kotlin entries
 * list and a stateless nested Companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum LoginFlowStage {
    RESTORING_AUTHENTICATION,
    SIGNED_OUT,
    PHONE_CODE_SENT,
    PHONE_BINDING_REQUIRED,
    BINDING_CODE_SENT,
    PENDING_IDENTITY,
    DECIDING_WORKSPACE,
    AUTHENTICATED,
    RESTARTING_LOGIN;

    /**
     * Static initializers of an enum run after its constants are built, so values() here already
     * returns all nine, RESTORING_AUTHENTICATION at index 0.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<LoginFlowStage> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
