/*
 * Closed set of three scan configurations, each carrying the callback its results go to:
 * Incremental reports devices one by one, Periodic reports whole device lists and carries an
 * interval in milliseconds, and Targeted carries a target serial number with a per-device
 * callback.
 */
package com.obtaren.qwnote.iot.bluetooth;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

abstract class ScanMode {
    // Marker constructor used by the nested subclasses.
    public ScanMode(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Reachable only through the marker constructor, whose argument is ignored; each nested
     * subclass passes null.
     */
    private ScanMode() {
    }

    public static final class Incremental extends ScanMode {
        @NonNull
        private final ScanCallback callback;

        public Incremental(@NonNull ScanCallback callback) {
            super(null);
            this.callback = callback;
        }

        @NonNull
        public final ScanCallback getCallback() {
            return this.callback;
        }

    }

    public static final class Periodic extends ScanMode {
        @NonNull
        private final BatchScanCallback callback;
        /**
         * Interval between batch updates in milliseconds, stored as given with no range check.
         */
        private final long intervalMs;

        public Periodic(long intervalMs, @NonNull BatchScanCallback callback) {
            super(null);
            this.intervalMs = intervalMs;
            this.callback = callback;
        }

        @NonNull
        public final BatchScanCallback getCallback() {
            return this.callback;
        }

        public final long getIntervalMs() {
            return this.intervalMs;
        }

    }

    public static final class Targeted extends ScanMode {
        @NonNull
        private final ScanCallback callback;
        @NonNull
        private final String targetSn;

        public Targeted(@NonNull String targetSn, @NonNull ScanCallback callback) {
            super(null);
            this.targetSn = targetSn;
            this.callback = callback;
        }

        @NonNull
        public final ScanCallback getCallback() {
            return this.callback;
        }

        @NonNull
        public final String getTargetSn() {
            return this.targetSn;
        }

    }
}
