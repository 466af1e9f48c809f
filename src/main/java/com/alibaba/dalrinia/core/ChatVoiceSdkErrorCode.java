/*
 * Declares fourteen voice SDK error codes, CONFIG_ERROR through UNKNOWN, and exposes them as a
 * static entries list built when the class loads.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatVoiceSdkErrorCode {
    CONFIG_ERROR,
    BUSY,
    RESOURCE_BUSY,
    EMPTY_AUDIO,
    PROTOCOL_ERROR,
    COMMIT_REJECTED,
    BACKPRESSURE,
    INBOUND_BACKPRESSURE,
    CONNECTION_LOST,
    TIMEOUT,
    RECORDER_ERROR,
    CHANNEL_ERROR,
    SERVER_ERROR,
    UNKNOWN;

    /**
     * UNKNOWN is index 13; inserting a code before it moves UNKNOWN and every later ordinal.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatVoiceSdkErrorCode> getEntries() {
        return $ENTRIES;
    }

    /**
     * The int handed to this constructor is not stored.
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
