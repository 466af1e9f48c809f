/*
 * Turns a series of process strings into callbacks. onStarted fires only on a change to "start",
 * and onStopped only on a change to "stop". The last accepted value lives under lock; the
 * transition is chosen inside the lock and its callback runs after release. reset clears the
 * remembered value, so the next start or stop fires again.
 */
package com.obtaren.qwnote.dinger;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class DingerAudioMemoFileSyncCoordinator {
    @NonNull
    private final Function0<Unit> onStarted;
    @NonNull
    private final Function0<Unit> onStopped;
    @Deprecated
    @NonNull
    public static final String PROCESS_START = "start";
    @Deprecated
    @NonNull
    public static final String PROCESS_STOP = "stop";
    @NonNull
    private static final Companion Companion = new Companion(null);
    /**
     * Only ever "start", "stop" or null; other process values are never stored.
     */
    @Nullable
    private String lastProcess;
    @NonNull
    private final Object lock;

    public DingerAudioMemoFileSyncCoordinator(@NonNull Function0<Unit> onStarted, @NonNull Function0<Unit> onStopped) {
        onStarted.getClass();
        onStopped.getClass();
        this.onStarted = onStarted;
        this.onStopped = onStopped;
        this.lock = new Object();
    }

    /** 仅在进度由其他状态切换到 start 或 stop 时触发对应回调。 */
    public final void onProcess(@NonNull String lastProcess) {
        Transition transition;
        lastProcess.getClass();
        synchronized (this.lock) {
            // Repeats are ignored, so start, start, stop fires onStarted once, then onStopped.
            // Unknown values neither fire nor get stored, so start, other, start fires only once.
            if (lastProcess.equals(this.lastProcess)) {
                transition = Transition.NONE;
            } else if (lastProcess.equals("start")) {
                this.lastProcess = lastProcess;
                transition = Transition.STARTED;
            } else if (lastProcess.equals("stop")) {
                this.lastProcess = lastProcess;
                transition = Transition.STOPPED;
            } else {
                transition = Transition.NONE;
            }
        }

        // Runs outside the lock so a slow callback doesn't block other threads calling onProcess
        // or reset.
        switch (transition) {
            case STARTED:
                this.onStarted.invoke();
                break;
            case STOPPED:
                this.onStopped.invoke();
                break;
            default:
                break;
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            this.lastProcess = null;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public enum Transition {
        STARTED,
        STOPPED,
        NONE
    }
}
