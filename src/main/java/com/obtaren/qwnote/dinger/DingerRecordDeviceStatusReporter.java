/*
 * Turns a stream of device recording statuses into deduplicated RECORDING and IDLE reports.
 * onDeviceStatus parses the file id and updates state under the lock through the *Locked helpers,
 * then calls report after releasing the lock. Pause statuses only update tracking and never
 * report. suppressIdle silences the next idle transition unless a recording update clears it
 * first, and after close every status is ignored.
 */
package com.obtaren.qwnote.dinger;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

@SourceDebugExtension(
        "SMAP\n" +
        "DingerSessionImpl.kt\n" +
        "Kotlin\n" +
        "*S Kotlin\n" +
        "*F\n" +
        "+ 1 DingerSessionImpl.kt\n" +
        "com/obtaren/qwnote/dinger/DingerRecordDeviceStatusReporter\n" +
        "+ 2 fake.kt\n" +
        "kotlin/jvm/internal/FakeKt\n" +
        "*L\n" +
        "1#1,2230:1\n" +
        "1#2:2231\n" +
        "*E\n"
)
public final class DingerRecordDeviceStatusReporter {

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
    private static final Companion Companion;
    /**
     * Guards audioState, recordingFid, idleSuppressed and closed; the *Locked helpers must only
     * run while the lock is held.
     */
    @NonNull
    private final Object lock;
    @NonNull
    private final Function2<DingerRecordDeviceStatus, Long, Unit> report;
    @NonNull
    private AudioState audioState;
    /**
     * Last positive file id seen; while it is 0, no recording report is made.
     */
    private long recordingFid;
    private boolean idleSuppressed;
    private boolean closed;

    public enum AudioState {
        UNKNOWN,
        RECORDING,
        PAUSED,
        IDLE;

        private AudioState() {
        }
    }

    static {
        Companion = new DingerRecordDeviceStatusReporter.Companion(null);
    }

    public DingerRecordDeviceStatusReporter(
            @NonNull Function2
                    <? super DingerRecordDeviceStatus, ? super Long, Unit>
                    report) {
        this.lock = new Object();
        // Starting in UNKNOWN means a first idle status is reported only when it carries a stop
        // action.
        this.audioState = AudioState.UNKNOWN;
        this.report = (Function2<DingerRecordDeviceStatus, Long, Unit>) report;
    }

    // Idle is reported once per transition; from an unknown state only on an explicit stop.
    private Pair<DingerRecordDeviceStatus, Long> idleUpdateLocked(boolean isStopAction) {
        // Example: a fresh reporter given idle with action stop reports IDLE; a second idle
        // reports nothing because the state is already IDLE.
        boolean reportChanged = audioState != AudioState.IDLE
                && (isStopAction || audioState != AudioState.UNKNOWN)
                && !idleSuppressed;
        // The state becomes IDLE and the suppression flag is consumed even when nothing is
        // reported.
        audioState = AudioState.IDLE;
        idleSuppressed = false;
        if (reportChanged) {
            return new Pair(DingerRecordDeviceStatus.IDLE, null);
        }
        return null;
    }

    // Recording is reported on entering the state or when the file id changes, given a valid id.
    private Pair<DingerRecordDeviceStatus, Long> recordingUpdateLocked(
            Long fid) {
        boolean fidChanged;
        // Unboxes fid, so the ids are compared by value.
        if (fid != null && fid != recordingFid) {
            fidChanged = true;
        } else {
            fidChanged = false;
        }
        if (fid != null) {
            recordingFid = fid;
        }
        // Example: from PAUSED with remembered id 5, a status with id 5 reports RECORDING 5
        // because the state changed. An id of 6 while RECORDING reports again. If no id was ever
        // seen, nothing is reported, though the state still becomes RECORDING.
        boolean reportChanged = recordingFid > 0L
                && (audioState != AudioState.RECORDING || fidChanged);
        audioState = AudioState.RECORDING;
        idleSuppressed = false;
        if (reportChanged) {
            return new Pair(DingerRecordDeviceStatus.RECORDING, recordingFid);
        }
        return null;
    }

    public final void close() {
        synchronized (lock) {
            closed = true;
        }
    }

    public final void onDeviceStatus(@NonNull DingerRecordingStatus status) {
        Pair<DingerRecordDeviceStatus, Long> change;
        synchronized (lock) {
            if (closed) {
                return;
            }
            // Non-numeric or non-positive ids become null, so they never replace the remembered
            // id.
            Long fid = StringsKt.toLongOrNull(status.getFid());
            if (fid != null && fid <= 0L) {
                fid = null;
            }
            switch (status.getAudioStatus()) {
                case "idle": {
                    change = idleUpdateLocked(Intrinsics.areEqual(status.getAction(), "stop"));
                    break;
                }
                case "pause":
                case "paused": {
                    // Keeping the id but reporting nothing means a later recording status with the
                    // same id reports as a change from PAUSED.
                    if (fid != null) {
                        recordingFid = fid.longValue();
                    }

                    this.audioState = AudioState.PAUSED;
                    change = null;
                    break;
                }
                case "recording":
                case "rec_streaming": {
                    change = recordingUpdateLocked(fid);
                    break;
                }
                default:
                    change = null;
            }
        }

        // The report runs outside the lock, so the callback does not hold up other status updates.
        if (change != null) {
            report.invoke(
                    change.getFirst(),
                    change.getSecond());
        }
    }

    /**
     * Only an idle or recording update clears the flag, so at most one idle report is silenced.
     */
    public final void suppressIdle() {
        synchronized (lock) {
            idleSuppressed = true;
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
