/*
 * Maps device status strings onto a single wake lock, calling the supplied acquire and release
 * callbacks only when the held state actually changes. Every public method synchronizes on one
 * private lock object, so status updates, releases and closing never interleave. Once closed,
 * status updates are ignored, while release can still drop a held lock.
 */
package com.obtaren.qwnote.dinger;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.Unit;
public final class DingerRecordingWakeLockCoordinator {
    @Deprecated
    @NonNull
    public static final String DEVICE_STATUS_IDLE = "idle";
    @Deprecated
    @NonNull
    public static final String DEVICE_STATUS_PAUSE = "pause";
    @Deprecated
    @NonNull
    public static final String DEVICE_STATUS_PAUSED = "paused";
    @Deprecated
    @NonNull
    public static final String DEVICE_STATUS_RECORDING = "recording";
    @Deprecated
    @NonNull
    public static final String DEVICE_STATUS_REC_STREAMING = "rec_streaming";
    @NonNull
    private static final Companion Companion = new Companion(null);
    /**
     * Set only by close; once true, onDeviceStatus does nothing, so no later status can take the
     * wake lock again.
     */
    private boolean closed;
    @NonNull
    private final Function1<String, Unit> acquireWakeLock;
    @NonNull
    private final Function1<String, Unit> releaseWakeLock;
    /**
     * Records that acquireWakeLock ran without a matching release, so two "recording" updates in a
     * row invoke the acquire callback once.
     */
    private boolean wakeLockHeld;
    @NonNull
    private final Object lock;

    public DingerRecordingWakeLockCoordinator(@NonNull Function1<? super String, Unit> acquireWakeLock, @NonNull Function1<? super String, Unit> releaseWakeLock) {
        this.acquireWakeLock = (Function1<String, Unit>) acquireWakeLock;
        this.releaseWakeLock = (Function1<String, Unit>) releaseWakeLock;
        this.lock = new Object();
    }

    private final void acquireLocked(String reason) {
        // Callers must already hold lock; the flag check turns a repeated acquire into a no-op.
        if (!this.wakeLockHeld) {
            this.acquireWakeLock.invoke(reason);
            this.wakeLockHeld = true;
        }
    }

    private final void releaseLocked(String reason) {
        // The release callback fires only after a matching acquire, so releasing an idle
        // coordinator invokes nothing.
        if (this.wakeLockHeld) {
            this.releaseWakeLock.invoke(reason);
            this.wakeLockHeld = false;
        }
    }

    public final void onDeviceStatus(@NonNull String status) {
        synchronized (this.lock) {
            if (!this.closed) {
                // Any active recording state holds the wake lock; idle releases it.
                switch (status) {
                    case DEVICE_STATUS_PAUSED:
                    case DEVICE_STATUS_PAUSE:
                    case DEVICE_STATUS_RECORDING:
                    case DEVICE_STATUS_REC_STREAMING:
                        // The reason carries the status, e.g. "recording" becomes
                        // "device_status_recording"; statuses not listed fall through with no
                        // change.
                        acquireLocked("device_status_" + status);
                        break;
                    case DEVICE_STATUS_IDLE:
                        releaseLocked("device_status_idle");
                        break;
                }
            }
        }
    }

    public final void release(@NonNull String reason) {
        synchronized (this.lock) {
            // Drops the wake lock without closing, so a later active status acquires it again.
            releaseLocked(reason);
        }
    }

    public final void close(@NonNull String reason) {
        synchronized (this.lock) {
            // Setting closed before releasing, under the same lock, stops a concurrent status
            // update from reacquiring right after the release.
            this.closed = true;
            releaseLocked(reason);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
