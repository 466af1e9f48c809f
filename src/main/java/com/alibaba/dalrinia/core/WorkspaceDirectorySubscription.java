/*
 * Wraps a native workspace directory subscription pointer and counts its users in callCounter. The
 * counter starts at 1 for the object's own reference. callWithPointer and shutdown each add one
 * while they work on a cloned pointer and remove it afterwards. destroy, or close, drops the
 * initial reference once, guarded by isDestroyed. Whichever step brings the counter to 0 calls
 * cleanable.clean, which is registered with UniffiCleanAction to free the pointer through the
 * native free function.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Shutdownable3;

public class WorkspaceDirectorySubscription implements Disposable, AutoCloseable, Shutdownable3 {
    @NonNull
    public static final WorkspaceDirectorySubscription.Companion companion = new WorkspaceDirectorySubscription.Companion(0);
    /**
     * Makes destroy take effect once; later calls find it true and leave the counter alone.
     */
    @NonNull
    public final AtomicBoolean isDestroyed;
    /**
     * 0 means the native object has been released; each call in progress adds 1 on top of the
     * initial 1.
     */
    @NonNull
    public final AtomicLong callCounter;
    @Nullable
    public final Pointer pointer;
    @NonNull
    public final CleanerFacade.Cleanable cleanable;

    /**
     * config is not read. pointer stays null, so the clean action does nothing and clonePointer
     * throws NullPointerException from requireNonNull.
     */
    public WorkspaceDirectorySubscription(@NonNull BridgeConfig config) {
        this.isDestroyed = new AtomicBoolean(false);
        callCounter = new AtomicLong(1L);
        pointer = null;
        cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    public static final AtomicLong callCounterOf(WorkspaceDirectorySubscription subscription) {
        return subscription.callCounter;
    }

    public static final CleanerFacade.Cleanable cleanableOf(WorkspaceDirectorySubscription subscription) {
        return subscription.cleanable;
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // Example: with no call in progress the counter goes from 1 to 0 and clean runs now. With
        // one call in progress it goes from 2 to 1, and that call's finally block brings it to 0
        // and cleans.
        if (isDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleanable.clean();
        }
    }

    // Runs block with a cloned pointer while holding a reference on the call counter
    public final <R> R callWithPointer(@NonNull Function1<? super Pointer, ? extends R> block) {
        // Compare-and-set loop: if another thread changes the counter between get and
        // compareAndSet, the loop reads it again.
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            // Refusing at Long.MAX_VALUE keeps the increment from wrapping to a negative count.
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    // block receives a fresh clone, not the stored pointer. The finally block
                    // releases this call's count even if block throws.
                    return block.invoke(clonePointer());
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleanable() {
        return cleanable;
    }

    @Nullable
    public final Pointer getPointer() {
        return pointer;
    }

    @NonNull
    public final Pointer clonePointer() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer current = pointer;
        Objects.requireNonNull(current);
        Pointer cloned = lib.uniffi_qw_ffi_fn_clone_workspacedirectorysubscription(current, status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return cloned;
    }

    @Override
    public void shutdown() {
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    Pointer cloned = clonePointer();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_workspacedirectorysubscription_shutdown(cloned, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
    }

    public WorkspaceDirectorySubscription(@NonNull Pointer pointer) {
        this.isDestroyed = new AtomicBoolean(false);
        callCounter = new AtomicLong(1L);
        this.pointer = pointer;
        // The clean action holds this same pointer, so the native free runs when clean is
        // triggered.
        cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int unused) {}
    }

    public static final class UniffiCleanAction implements Runnable {
        @Nullable
        public final Pointer pointer;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            Pointer current = pointer;
            // A null pointer, as set by the BridgeConfig constructor, skips the native free.
            if (current != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_workspacedirectorysubscription(current, status);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            }
        }
    }
}
