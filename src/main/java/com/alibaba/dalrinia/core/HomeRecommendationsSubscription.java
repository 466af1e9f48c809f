/*
 * Wraps a native home-recommendations subscription handle and frees it only after the owner has
 * released it and no call is still using it. callCounter starts at 1 for the owner's own
 * reference. shutdown and callWithHandle raise it for the length of a native call and lower it
 * afterwards, while destroy (also reached through close) drops the owner's reference once.
 * Whichever step brings the counter to 0 calls cleaner.clean(), which runs the registered
 * UniffiCleanAction to free the handle. Each native call receives a fresh clone from cloneHandle,
 * not the stored pointer.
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
import unnamed.Shutdownable8;

public class HomeRecommendationsSubscription implements Disposable, AutoCloseable, Shutdownable8 {

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * This flag is set once by destroy, so repeated destroy or close calls drop the owner's
     * reference only the first time.
     */
    @NonNull
    public final AtomicBoolean isDestroyed;

    /**
     * 0 means fully released, and any call that reads 0 fails instead of touching a freed handle.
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

    public HomeRecommendationsSubscription(@NonNull NoPointer noPointer) {
        // With no handle, the cleanup action holds null and does nothing when it runs.
        this.handle = null;
        this.isDestroyed = new AtomicBoolean(false);
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    public HomeRecommendationsSubscription(@NonNull Pointer handle) {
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
        // For an instance built from NoPointer, Objects.requireNonNull throws NullPointerException
        // here before any native call.
        Pointer currentHandle = Objects.requireNonNull(this.handle);
        Pointer pointer = lib.uniffi_qw_ffi_fn_clone_homerecommendationssubscription(currentHandle, status);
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

        @Override
        public void run() {
            Pointer pointer = this.ptr;
            // A null pointer comes only from the NoPointer constructor, so there is nothing native
            // to free.
            if (pointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_homerecommendationssubscription(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            }
        }
    }

    @NonNull
    public final CleanerFacade.Cleanable getUniffiCleaner() {
        return this.cleaner;
    }

    @Override
    public void shutdown() {
        boolean shouldDestroy;
        do {
            // This is a compare-and-set retry loop. If another thread changes the counter between
            // get and compareAndSet, the loop reads again instead of losing an increment.
            long counter = this.callCounter.get();
            if (counter != 0) {
                // Stopping at Long.MAX_VALUE keeps the increment from wrapping to a negative
                // count.
                if (counter == Long.MAX_VALUE) {
                    Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                    return;
                }
                shouldDestroy = this.callCounter.compareAndSet(counter, 1 + counter);
            } else {
                // A count of 0 means the handle may already be freed, so the native call is
                // refused.
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return;
            }
        } while (!shouldDestroy);
        try {
            Pointer pointer = cloneHandle();
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_homerecommendationssubscription_shutdown(pointer, status);
            Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        } finally {
            // Example: a live object at 1 goes to 2 for this call and back to 1 here. If destroy
            // ran meanwhile it dropped 2 to 1, and this decrement reaches 0 and frees the handle.
            long decrement = this.callCounter.decrementAndGet();
            if (decrement == 0) {
                this.cleaner.clean();
            }
        }
    }

    @Override
    public void destroy() {
        // Both conditions are needed. The flag keeps a second destroy from decrementing again, and
        // the count check defers freeing while a call still holds a reference.
        if (this.isDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            this.cleaner.clean();
        }
    }

    // Keeps the native object alive for the duration of the call; the last release frees it.
    public final <R> R callWithHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
        // Loops until the increment wins the compare-and-set, and a lost race simply retries with
        // the fresh count.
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
                    return block.invoke(cloneHandle());
                } finally {
                    // The decrement runs in finally, so an exception from block still releases
                    // this call's reference.
                    long decrement = this.callCounter.decrementAndGet();
                    // released stays true only when this caller held the last reference, so
                    // exactly that caller runs clean.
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
