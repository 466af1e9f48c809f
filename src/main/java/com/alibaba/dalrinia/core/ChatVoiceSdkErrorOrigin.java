/*
 * Defines four origins, CLIENT, RECORDER, CHANNEL and SERVER, with all of them reachable through a
 * static entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatVoiceSdkErrorOrigin {
    CLIENT,
    RECORDER,
    CHANNEL,
    SERVER;

    /**
     * Created once from values(); CLIENT is at index 0 and SERVER at 3.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatVoiceSdkErrorOrigin> getEntries() {
        return $ENTRIES;
    }

    /**
     * The companion object holds no data.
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
