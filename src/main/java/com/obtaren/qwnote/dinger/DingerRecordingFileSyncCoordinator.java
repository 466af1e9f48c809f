/*
 * Collapses device status updates into one start callback per recording and one stop callback per
 * finish. A tri-state recording flag (null for unknown, true for recording, false for stopped) is
 * updated under a lock, and the callbacks run after the lock is released. Any pause or recording
 * status counts as started, while idle counts as stopped. reset returns the flag to unknown, so
 * the next start or stop is judged afresh.
 */
package com.obtaren.qwnote.dinger;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DingerRecordingFileSyncCoordinator {
    @NonNull
    private static final Companion Companion;
    @Deprecated
    @NonNull
    public static final String ACTION_STOP = "stop";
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
    private final Function0<Unit> onStarted;
    @NonNull
    private final Function1<String, Unit> onStopped;
    @NonNull
    private final Object lock;
    /**
     * Null until the first status or after reset, true while recording, and false after a reported
     * stop.
     */
    @Nullable
    private Boolean recording;

    static {
        Companion = new DingerRecordingFileSyncCoordinator.Companion(null);
    }

    public DingerRecordingFileSyncCoordinator(
            @NonNull Function0<Unit> onStarted,
            @NonNull Function1<? super String, Unit> onStopped) {
        this.onStarted = onStarted;
        this.onStopped = (Function1<String, Unit>) onStopped;
        this.lock = new Object();
    }

    private void onStarted() {
        boolean started;
        synchronized (lock) {
            // Repeated recording or pause statuses do nothing while the flag is already true; from
            // null or false, a start is reported.
            if (!Intrinsics.areEqual(recording, true)) {
                recording = true;
                started = true;
            } else {
                started = false;
            }
        }

        if (started) {
            onStarted.invoke();
        }
    }

    // From an unknown state a stop is only reported for an explicit stop action.
    private void onStopped(String reason, boolean didRecord) {
        boolean stopped;
        synchronized (lock) {
            if (Intrinsics.areEqual(recording, false)) {
                return;
            }
            // Example: right after reset, an idle status without a stop action is ignored and the
            // state stays null. With a stop action it reports recording_finished and moves to
            // false.
            if (recording == null && !didRecord) {
                return;
            }
            recording = false;
            stopped = true;
        }

        if (stopped) {
            onStopped.invoke(reason);
        }
    }

    public final void onDeviceStatus(@NonNull DingerRecordingStatus status) {
        switch (status.getAudioStatus()) {
            case "idle":
                // The stop reason is always recording_finished here; didRecord is true only for
                // the stop action.
                onStopped("recording_finished", Intrinsics.areEqual(status.getAction(),
                        "stop"));
                break;
            case "pause":
            case "paused":
            case "recording":
            case "rec_streaming": {
                this.onStarted();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Invokes no callback; it only forgets the current state.
     */
    public final void reset() {
        synchronized (lock) {
            recording = null;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
