/*
 * Defines four detail operations, IDLE, ENABLING, DISABLING and RESETTING, with the full set kept
 * in one static entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConnectorsDetailOperation {
    IDLE,
    ENABLING,
    DISABLING,
    RESETTING;

    /**
     * Created once when the class loads; IDLE sits at index 0 and RESETTING at 3.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorsDetailOperation> getEntries() {
        return $ENTRIES;
    }

    /**
     * Holds no fields.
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
