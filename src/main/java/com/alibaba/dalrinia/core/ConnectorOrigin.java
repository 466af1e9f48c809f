/*
 * Declares two connector origins, PUBLIC and ORGANIZATION, and exposes both through a static
 * entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConnectorOrigin {
    PUBLIC,
    ORGANIZATION;

    /**
     * Two entries in declaration order; getEntries returns this one instance on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorOrigin> getEntries() {
        return $ENTRIES;
    }

    /**
     * The int argument is ignored.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(int mask) {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
