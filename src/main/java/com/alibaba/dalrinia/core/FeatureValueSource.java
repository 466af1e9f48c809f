/*
 * Declares three value sources, BUILD_DEFAULT, REMOTE and SAFETY_RESTRICTION, and exposes them
 * through a cached EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FeatureValueSource {
    BUILD_DEFAULT,
    REMOTE,
    SAFETY_RESTRICTION;

    /**
     * Created at class initialisation from values(), keeping declaration order: BUILD_DEFAULT,
     * then REMOTE, then SAFETY_RESTRICTION.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<FeatureValueSource> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
