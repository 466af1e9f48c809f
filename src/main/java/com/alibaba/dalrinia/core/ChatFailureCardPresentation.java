/*
 * Defines seven failure card presentations, from credits exhausted and quota warning to
 * permission, content, input and model failures and an unclassified API error, with a cached
 * entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatFailureCardPresentation {
    CREDITS_EXHAUSTED,
    QUOTA_WARNING,
    PERMISSION_DENIED,
    CONTENT_REJECTED,
    INPUT_REJECTED,
    MODEL_UNAVAILABLE,
    UNCLASSIFIED_API_ERROR;

    /**
     * Holds the seven constants in declaration order, CREDITS_EXHAUSTED at index 0 through
     * UNCLASSIFIED_API_ERROR at 6.
     */
    private static final EnumEntries<ChatFailureCardPresentation> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatFailureCardPresentation> getEntries() {
        return entries;
    }

    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
