/*
 * Holds a native scheduled-session-history subscription handle and releases it once nothing refers
 * to it any more. callCounter starts at 1 for the owner. dispatch and callWithHandle each add one
 * around their native call and remove it afterwards, while destroy, also reached through close,
 * removes the owner's 1 the first time only. The step that reaches 0 calls cleaner.clean(), which
 * runs UniffiCleanAction to free the native object. dispatch calls the native close_owner method
 * on a handle clone obtained from cloneHandle.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import unnamed.NoPointer;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PlaceholderHolder;

public class ScheduledSessionHistorySubscription implements Disposable, AutoCloseable, PlaceholderHolder {

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * This flag guards destroy so the owner's reference is dropped once, however many times close
     * or destroy is called.
     */
    @NonNull
    public final AtomicBoolean isDestroyed;

    /**
     * The count includes the owner plus every call in flight; 0 means the native object is
     * released.
     */
    @NonNull
    public final AtomicLong callCounter = new AtomicLong(1);

    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    @Nullable
    public final Pointer handle;

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
        }
    }

    public ScheduledSessionHistorySubscription(@NonNull NoPointer noPointer) {
        // An instance created from NoPointer has no handle. Its cleanup action does nothing, and
        // cloneHandle throws on the null check.
        this.handle = null;
        this.isDestroyed = new AtomicBoolean(false);
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    public ScheduledSessionHistorySubscription(@NonNull Pointer handle) {
        this.handle = handle;
        this.isDestroyed = new AtomicBoolean(false);
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(handle));
    }

    @Nullable
    public final Pointer getHandle() {
        return this.handle;
    }

    @NonNull
    public final Pointer cloneHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer currentHandle = Objects.requireNonNull(this.handle);
        Pointer pointer = lib.uniffi_qw_ffi_fn_clone_scheduledsessionhistorysubscription(currentHandle, status);
        // The call status is checked before the cloned pointer is returned, so a failed clone is
        // not passed on to the caller.
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return pointer;
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    public static final class UniffiCleanAction implements Runnable {

        @Nullable
        public final Pointer ptr;

        public UniffiCleanAction(@Nullable Pointer ptr) {
            this.ptr = ptr;
        }

        @Override // java.lang.Runnable
        public void run() {
            Pointer pointer = this.ptr;
            // A null pointer means there is no native object to free, as with the NoPointer
            // constructor.
            if (pointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_scheduledsessionhistorysubscription(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            }
        }
    }

    @NonNull
    public final CleanerFacade.Cleanable getUniffiCleaner() {
        return this.cleaner;
    }

    @Override
    public void dispatch() {
        boolean shouldDestroy;
        do {
            // The retry loop makes the increment atomic against other threads. A failed
            // compareAndSet rereads the current count.
            long counter = this.callCounter.get();
            if (counter != 0) {
                // The MAX_VALUE check prevents the counter from overflowing into negative values.
                if (counter == Long.MAX_VALUE) {
                    Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                    return;
                }
                shouldDestroy = this.callCounter.compareAndSet(counter, 1 + counter);
            } else {
                // Once the count is 0 the handle may be freed, so close_owner is never called on
                // it.
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return;
            }
        } while (!shouldDestroy);
        try {
            Pointer pointer = cloneHandle();
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_scheduledsessionhistorysubscription_close_owner(pointer, status);
            Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        } finally {
            // Example: with a count of 1, dispatch raises it to 2 and this decrement returns it to
            // 1. If destroy ran during the call, the count ends at 0 here and this thread frees
            // the handle.
            long decrement = this.callCounter.decrementAndGet();
            if (decrement == 0) {
                this.cleaner.clean();
            }
        }
    }

    @Override // com.alibaba.dalrinia.core.Disposable
    public void destroy() {
        // The count only drops if the flag flips from false to true, so duplicate destroys are
        // ignored. Freeing waits for any running call to finish.
        if (this.isDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            this.cleaner.clean();
        }
    }

    // Keeps the native object alive for the duration of the call; the last release frees it.
    public final <R> R callWithHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
        // Keeps retrying until the increment succeeds, then runs block once with a cloned handle.
        while (true) {
            long counter = this.callCounter.get();
            boolean released = true;
            if (counter != 0) {
                if (counter == Long.MAX_VALUE) {
                    Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                    return null;
                }
            } else {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return null;
            }
            if (this.callCounter.compareAndSet(counter, 1 + counter)) {
                try {
                    return (R) block.invoke(cloneHandle());
                } finally {
                    // Running the decrement in finally releases the reference even when block
                    // throws.
                    long decrement = this.callCounter.decrementAndGet();
                    // Only the caller whose decrement reaches 0 keeps released true and runs
                    // clean.
                    if (decrement != 0) {
                        released = false;
                    }
                    if (released) {
                        this.cleaner.clean();
                    }
                }
            }
        }
    }
}
