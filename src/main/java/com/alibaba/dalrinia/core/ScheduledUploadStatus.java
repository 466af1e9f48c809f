package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum ScheduledUploadStatus {
    UPLOADING,
    UPLOADED,
    FAILED;

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Created once from values(), in declaration order; getEntries() returns this same shared
     * instance on every call.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<ScheduledUploadStatus> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(jr2 defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
