/*
 * Tracks at most one pending connection-takeover attempt and finishes its Callback at most once.
 * Success needs both flags, request accepted and device connected, in either order; timeout,
 * replacement, cancel or fail end it with an error. begin stores a new Attempt as current under
 * lock and schedules its timeout through the injected scheduler. onRequestAccepted and
 * onDeviceConnected each set one flag and finish the attempt when the other flag is already set.
 * Every path clears currentAttempt inside the lock, then cancels the timeout and calls the
 * callback outside it, so only the caller that removed the attempt reports its outcome.
 */
package com.obtaren.qwnote.dinger;

import com.obtaren.qwnote.iot.callback.Callback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nConnectionTakeoverCompletion.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ConnectionTakeoverCompletion.kt\ncom/obtaren/qwnote/dinger/ConnectionTakeoverCompletion\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,203:1\n1#2:204\n*E\n")
public final class ConnectionTakeoverCompletion {
    @Deprecated
    @NonNull
    public static final String ERROR_CONNECTION_TAKEOVER_REPLACED = "dinger_connection_takeover_replaced";
    @Deprecated
    @NonNull
    public static final String ERROR_CONNECTION_TAKEOVER_TIMEOUT = "dinger_connection_takeover_timeout";
    @NonNull
    private static final Companion Companion = new Companion(null);
    /**
     * Called in begin with the attempt's timeout Runnable and timeoutMs; cancelTimeout gets the
     * same Runnable whenever an attempt ends.
     */
    @NonNull
    private final Function2<Runnable, Long, Unit> scheduleTimeout;
    @NonNull
    private final Function1<Runnable, Unit> cancelTimeout;
    private final long timeoutMs;
    /**
     * The one attempt awaiting completion; read and written only inside synchronized(lock).
     */
    @Nullable
    private Attempt currentAttempt;
    @NonNull
    private final Object lock;

    public ConnectionTakeoverCompletion(@NonNull Function2<? super Runnable, ? super Long, Unit> scheduleTimeout, @NonNull Function1<? super Runnable, Unit> cancelTimeout, long timeoutMs) {
        // getClass dereferences each argument so a null throws NullPointerException at once.
        scheduleTimeout.getClass();
        cancelTimeout.getClass();
        this.scheduleTimeout = (Function2<Runnable, Long, Unit>) scheduleTimeout;
        this.cancelTimeout = (Function1<Runnable, Unit>) cancelTimeout;
        this.timeoutMs = timeoutMs;
        this.lock = new Object();
    }

    @NonNull
    public final Attempt begin(@NonNull String deviceId, @NonNull Callback<Unit> callback) {
        deviceId.getClass();
        callback.getClass();
        Attempt attempt = new Attempt(deviceId, callback);
        // The task must be set before the attempt is published, because getTimeoutTask throws
        // while it is unset.
        attempt.setTimeoutTask$qwen_note_dinger_release(() -> onAttemptTimedOut(this, attempt));

        // 新的尝试替换掉仍在进行中的旧尝试
        Attempt previousAttempt;
        synchronized (lock) {
            previousAttempt = currentAttempt;
            currentAttempt = attempt;
        }

        // If this timeout fires after the attempt has already ended, fail sees it is no longer
        // current and does nothing.
        scheduleTimeout.invoke(attempt.getTimeoutTask$qwen_note_dinger_release(), timeoutMs);
        // The replaced attempt loses its timeout and receives the replaced error code, outside the
        // lock, after the new attempt is already current.
        if (previousAttempt != null) {
            cancelTimeout.invoke(previousAttempt.getTimeoutTask$qwen_note_dinger_release());
            previousAttempt.getCallback$qwen_note_dinger_release().onException("dinger_connection_takeover_replaced", "device connection takeover was replaced");
        }

        return attempt;
    }

    /**
     * Ends whatever attempt is current, whatever its device, with the caller's code and message;
     * no-op when none is pending.
     */
    public final void cancel(@NonNull String code, @NonNull String message) {
        code.getClass();
        message.getClass();
        Attempt previousAttempt;
        synchronized (lock) {
            previousAttempt = currentAttempt;
            currentAttempt = null;
        }

        if (previousAttempt == null) {
            return;
        }
        cancelTimeout.invoke(previousAttempt.getTimeoutTask$qwen_note_dinger_release());
        previousAttempt.getCallback$qwen_note_dinger_release().onException(code, message);
    }

    public final boolean isPending(@NonNull String deviceId) {
        deviceId.getClass();
        synchronized (lock) {
            Attempt pending = currentAttempt;
            // True only while an attempt is current and DingerIds.matches accepts its device id
            // against the given one.
            return pending != null && DingerIds.INSTANCE.matches(pending.getDeviceId(), deviceId);
        }
    }

    public final void onDeviceConnected(@NonNull String deviceId) {
        deviceId.getClass();
        Attempt completed;
        synchronized (lock) {
            // Events for other devices, or with nothing pending, change nothing.
            Attempt pending = currentAttempt;
            if (pending == null) {
                completed = null;
            } else if (!DingerIds.INSTANCE.matches(pending.getDeviceId(), deviceId)) {
                completed = null;
            } else {
                pending.setDeviceConnected$qwen_note_dinger_release(true);
                Attempt accepted;
                accepted = pending.getRequestAccepted$qwen_note_dinger_release() ? pending : null;
                // Not yet accepted: the attempt stays current with deviceConnected set, and
                // onRequestAccepted finishes it later.
                if (accepted == null) {
                    completed = null;
                } else {
                    currentAttempt = null;
                    completed = pending;
                }
            }
        }

        if (completed != null) {
            complete(completed);
        }
    }

    /** @return 请求已被接受但设备尚未连接、仍需等待时返回 true */
    public final boolean onRequestAccepted(@NonNull Attempt attempt) {
        attempt.getClass();
        boolean stillWaiting;
        boolean shouldComplete = false;
        synchronized (lock) {
            Attempt pending = currentAttempt;
            // Matched by identity, not device id. If attempt A was replaced by B,
            // onRequestAccepted(A) returns false and changes nothing.
            if (pending != attempt) {
                stillWaiting = false;
            } else {
                attempt.setRequestAccepted$qwen_note_dinger_release(true);
                boolean connected = attempt.getDeviceConnected$qwen_note_dinger_release();
                if (connected) {
                    currentAttempt = null;
                }

                // If the device had already connected, the method returns false and completes;
                // otherwise it returns true and waits for onDeviceConnected.
                stillWaiting = !connected;
                shouldComplete = connected;
            }
        }

        if (shouldComplete) {
            complete(attempt);
        }

        return stillWaiting;
    }

    /**
     * Reports the error only if attempt is still current; a late call after success, replacement
     * or cancel is ignored.
     */
    public final void fail(@NonNull Attempt attempt, @NonNull String code, @NonNull String message) {
        attempt.getClass();
        code.getClass();
        message.getClass();
        boolean isCurrent;
        synchronized (lock) {
            isCurrent = currentAttempt == attempt;

            if (isCurrent) {
                currentAttempt = null;
            }
        }

        if (isCurrent) {
            cancelTimeout.invoke(attempt.getTimeoutTask$qwen_note_dinger_release());
            attempt.getCallback$qwen_note_dinger_release().onException(code, message);
        }
    }

    private final void complete(Attempt attempt) {
        cancelTimeout.invoke(attempt.getTimeoutTask$qwen_note_dinger_release());
        attempt.getCallback$qwen_note_dinger_release().onSuccess(Unit.INSTANCE);
    }

    /**
     * Body of every attempt's timeout Runnable. It goes through fail, so it has an effect only
     * while that attempt is current.
     */
    public static void onAttemptTimedOut(ConnectionTakeoverCompletion completion, Attempt attempt) {
        completion.getClass();
        attempt.getClass();
        completion.fail(attempt, "dinger_connection_takeover_timeout", "device connection takeover timed out");
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Per-attempt state: deviceId and callback are fixed at construction; both flags are set by
     * the enclosing class only inside its lock.
     */
    public static final class Attempt {
        private boolean deviceConnected;
        private boolean requestAccepted;
        /**
         * Null until begin assigns the timeout task.
         */
        public Runnable timeoutTask;
        @NonNull
        private final String deviceId;
        @NonNull
        private final Callback<Unit> callback;

        public Attempt(@NonNull String deviceId, @NonNull Callback<Unit> callback) {
            deviceId.getClass();
            callback.getClass();
            this.deviceId = deviceId;
            this.callback = callback;
        }

        @NonNull
        public final String getDeviceId() {
            return deviceId;
        }

        @NonNull
        public final Callback<Unit> getCallback$qwen_note_dinger_release() {
            return callback;
        }

        public final boolean getDeviceConnected$qwen_note_dinger_release() {
            return deviceConnected;
        }

        public final void setDeviceConnected$qwen_note_dinger_release(boolean deviceConnected) {
            this.deviceConnected = deviceConnected;
        }

        public final boolean getRequestAccepted$qwen_note_dinger_release() {
            return requestAccepted;
        }

        public final void setRequestAccepted$qwen_note_dinger_release(boolean requestAccepted) {
            this.requestAccepted = requestAccepted;
        }

        @NonNull
        public final Runnable getTimeoutTask$qwen_note_dinger_release() {
            Runnable task = timeoutTask;
            // Reading before begin has set the task throws UninitializedPropertyAccessException.
            if (task == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timeoutTask");
                throw null;
            }

            return task;
        }

        public final void setTimeoutTask$qwen_note_dinger_release(@NonNull Runnable timeoutTask) {
            timeoutTask.getClass();
            this.timeoutTask = timeoutTask;
        }
    }
}
