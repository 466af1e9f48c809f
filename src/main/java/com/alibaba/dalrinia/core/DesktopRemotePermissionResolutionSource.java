package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Where one remote terminal permission outcome came from. */
public enum DesktopRemotePermissionResolutionSource {
    /** A local desktop message changed the state before the host observed a terminal outcome. */
    DESKTOP,
    /** Another Mobile or Desktop client resolved the request and the host resolved here. */
    MOBILE,
    /** The host observed that the prompt timed out. */
    TIMEOUT;

    /**
     * Shared list in declaration order: DESKTOP, MOBILE, TIMEOUT.
     */
    @NonNull
    public static EnumEntries<DesktopRemotePermissionResolutionSource> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Built once from values() during class initialization. Adding a source at the end leaves
     * existing ordinals unchanged.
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
