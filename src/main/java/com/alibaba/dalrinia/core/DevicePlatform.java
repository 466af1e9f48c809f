package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * ACP device platform.
 * <p>
 * Unknown and invalid codes collapse to {@code UNKNOWN}.
 */
public enum DevicePlatform {
    IOS,
    ANDROID,
    MAC,
    WINDOWS,
    /** Covers {@code PLATFORM_UNSPECIFIED} and unknown/invalid wire codes. */
    UNKNOWN,
    /**
     * LINUX and HARMONY_PC follow UNKNOWN, so ordinals do not group all known platforms before it.
     */
    LINUX,
    HARMONY_PC;

    @NonNull
    public static EnumEntries<DevicePlatform> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Built once from values(), so UNKNOWN is its fifth entry.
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
