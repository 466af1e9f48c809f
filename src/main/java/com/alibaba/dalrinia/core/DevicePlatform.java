package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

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

    @NonNull3
    public static hz3<DevicePlatform> getEntries() {
        return $ENTRIES;
    }

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Built once from values(), so UNKNOWN is its fifth entry.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    public static final class Companion {
        public Companion() {
        }

        public Companion(jr2 marker) {
        }

        public Companion(int unused) {
        }
    }
}
