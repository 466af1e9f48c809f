/*
 * Rate-limits calls: tryAcquire grants a call only when no earlier grant happened within the
 * minimum interval, keeping the last grant time under the instance lock.
 */
package com.obtaren.qwnote.webview.jsapi.plugin;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OpenLinkInvocationGate {
    @NonNull
    private static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @Deprecated
    public static final long NO_INVOKE = Long.MIN_VALUE;
    private long lastInvokeTimeMillis;
    private final long minimumIntervalMillis;

    public OpenLinkInvocationGate() {
        // Mask bit 0 is set, so this instance uses the 500 ms default.
        this(0L, 1, (DefaultConstructorMarker) null);
    }

    public OpenLinkInvocationGate(long minimumIntervalMillis) {
        this.minimumIntervalMillis = minimumIntervalMillis;
        // NO_INVOKE marks that nothing has been granted yet, so the first tryAcquire always
        // succeeds.
        this.lastInvokeTimeMillis = NO_INVOKE;
    }

    // Bit 0 of the mask selects the default interval of 500 ms.
    public OpenLinkInvocationGate(long minimumIntervalMillis, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 500L : minimumIntervalMillis);
    }

    public final boolean tryAcquire(long nowMillis) {
        synchronized (this) {
            long elapsed = nowMillis - this.lastInvokeTimeMillis;
            // Rejects only when 0 <= elapsed <= interval: with 500 ms and last 1000, now 1400
            // gives false and now 1600 gives true; a negative elapsed from an earlier clock is
            // accepted. Rejections leave the recorded time unchanged.
            if (this.lastInvokeTimeMillis != Long.MIN_VALUE && elapsed <= this.minimumIntervalMillis && elapsed >= 0) {
                return false;
            }
            this.lastInvokeTimeMillis = nowMillis;
            return true;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
