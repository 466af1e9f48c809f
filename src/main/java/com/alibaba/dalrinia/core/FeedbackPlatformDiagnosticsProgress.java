/*
 * Wraps a native handle for a diagnostics-progress object and forwards each status snapshot to the
 * native update function. A shared call counter starts at 1, which stands for the object's own
 * reference. Each call increments it before working on a freshly cloned pointer and decrements it
 * afterwards. destroy removes the initial reference exactly once. Whichever path brings the
 * counter to zero calls cleanable.clean, which was registered with UniffiCleanAction to free the
 * handle. After that, every call raises an "already destroyed" error.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FeedbackPlatformSnapshot;
import unnamed.IllegalStateHelper;
import unnamed.NoPointer;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StatusListener;

public class FeedbackPlatformDiagnosticsProgress implements Disposable, AutoCloseable, StatusListener {
    @NonNull
    public static final Companion companion = new Companion(0);
    /**
     * Makes destroy idempotent: only the first call can remove the owner's reference from
     * callCounter.
     */
    @NonNull
    public final AtomicBoolean isDestroyed;
    /**
     * A value of 1 means idle and alive, each call in progress adds 1, and 0 means the handle has
     * been released and must not be used.
     */
    @NonNull
    public final AtomicLong callCounter;
    @Nullable
    public final Pointer context;
    @NonNull
    public final CleanerFacade.Cleanable cleanable;

    /**
     * Leaves context null and gives the clean action a null pointer, so cleaning frees nothing.
     * clonePointer on such an instance fails its null check.
     */
    public FeedbackPlatformDiagnosticsProgress(@NonNull NoPointer noPointer) {
        noPointer.getClass();
        this.isDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.context = null;
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    public static final AtomicLong accessCallCounter(FeedbackPlatformDiagnosticsProgress progress) {
        return progress.callCounter;
    }

    public static final CleanerFacade.Cleanable accessCleanable(FeedbackPlatformDiagnosticsProgress progress) {
        return progress.cleanable;
    }

    @Override
    public void onStatus(@NonNull FeedbackPlatformSnapshot status) {
        status.getClass();
        while (true) {
            long count = this.callCounter.get();
            if (count == 0L) {
                break;
            }
            // Refuses to increment at the maximum value rather than wrapping to a negative count.
            if (count == Long.MAX_VALUE) {
                IllegalStateHelper.raise(getClass().getSimpleName().concat(" call counter would overflow"));
                return;
            }
            // If compareAndSet fails, another thread changed the count in the meantime, and the
            // loop retries with a fresh read. For example, with a count of 1, it moves to 2 for
            // the duration of the call and returns to 1 afterwards.
            if (this.callCounter.compareAndSet(count, 1L + count)) {
                try {
                    Pointer clonePointer = clonePointer();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status2 = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    ConfigConverter configConverter = ConfigConverter.INSTANCE;
                    configConverter.getClass();
                    lib.uniffi_qw_ffi_fn_method_feedbackplatformdiagnosticsprogress_update(clonePointer, configConverter.lowerToRustBuffer(status), status2);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status2);
                } finally {
                    // Runs even when the native call or the status check throws. If destroy ran
                    // during the call (2→1), this decrement reaches 0 and the handle is freed
                    // here.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.cleanable.clean();
                    }
                }
                return;
            }
        }
        IllegalStateHelper.raise(getClass().getSimpleName().concat(" object has already been destroyed"));
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // When calls are still in progress, the count stays above zero, and the last call to
        // finish performs the clean.
        if (this.isDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
            this.cleanable.clean();
        }
    }

    /**
     * Passes block a cloned pointer while the counter holds a reference, and the finally step
     * drops that reference even if block throws.
     */
    public final <R> R callWithPointer(@NonNull Function1<? super Pointer, ? extends R> block) {
        block.getClass();
        while (true) {
            long count = this.callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                IllegalStateHelper.raise(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (this.callCounter.compareAndSet(count, 1L + count)) {
                try {
                    return block.invoke(clonePointer());
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.cleanable.clean();
                    }
                }
            }
        }
        IllegalStateHelper.raise(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleanable() {
        return this.cleanable;
    }

    @Nullable
    public final Pointer getContext() {
        return this.context;
    }

    @NonNull
    public final Pointer clonePointer() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer pointer = this.context;
        pointer.getClass();
        Pointer cloned = lib.uniffi_qw_ffi_fn_clone_feedbackplatformdiagnosticsprogress(pointer, status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return cloned;
    }

    public FeedbackPlatformDiagnosticsProgress(@NonNull Pointer pointer) {
        pointer.getClass();
        this.isDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        // Counts as the owner's single reference. The same pointer is given to the clean action so
        // that it can be freed later.
        this.context = pointer;
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int flags) {}
    }

    /**
     * Holds only the raw pointer and no reference to the owning object.
     */
    public static final class UniffiCleanAction implements Runnable {
        @Nullable
        public final Pointer ptr;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.ptr = pointer;
        }

        @Override
        public void run() {
            Pointer pointer = this.ptr;
            // A null pointer, which comes from the NoPointer constructor, means there is nothing
            // to free.
            if (pointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_feedbackplatformdiagnosticsprogress(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            }
        }
    }
}
