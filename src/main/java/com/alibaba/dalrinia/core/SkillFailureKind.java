/*
 * Declares eight plain constants with no fields or behaviour. The type adds only a cached entries
 * list and a companion that holds nothing.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SkillFailureKind {
    AUTHENTICATION,
    FORBIDDEN,
    NOT_FOUND,
    INVALID_REQUEST,
    CONFLICT,
    RATE_LIMITED,
    SERVICE,
    NETWORK;

    /**
     * Holds all eight constants in declaration order, so AUTHENTICATION sits at index 0 and
     * NETWORK at index 7.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final SkillFailureKindCompanion Companion = new SkillFailureKindCompanion(0);

    @NonNull
    public static EnumEntries<SkillFailureKind> getEntries() {
        return $ENTRIES;
    }

    public static final class SkillFailureKindCompanion {
        public SkillFailureKindCompanion() {
        }

        public SkillFailureKindCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SkillFailureKindCompanion(int i) {
        }
    }
}
