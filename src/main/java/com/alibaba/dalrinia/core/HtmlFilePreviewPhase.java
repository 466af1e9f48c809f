/*
 * Names the phases of an HTML file preview, LOADING, PRESENTING, FAILED and CLOSED, and exposes
 * them in declaration order through getEntries().
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public enum HtmlFilePreviewPhase {
    LOADING,
    PRESENTING,
    FAILED,
    CLOSED;

    @NonNull
    public static EnumEntries<HtmlFilePreviewPhase> getEntries() {
        return $ENTRIES;
    }

    /**
     * Static fields of an enum run after its constants are built, so values() is complete here;
     * the list is shared, not rebuilt per call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

}
