/*
 * Wraps a native subscription object reached through a JNA Pointer and decides when the native
 * side is told to free it. callCounter starts at 1 for the owner's reference; useHandle and
 * shutdown each raise it for the length of one call, and destroy or close drops the owner's 1 at
 * most once. Whichever decrement reaches zero runs the cleanable, whose UniffiCleanAction passes
 * the pointer to the library's free function, so the free comes after the last running call ends.
 * Each native call here is followed by Qw_ffiKt.uniffiCheckCallStatus on its own
 * UniffiRustCallStatus.
 */
package com.alibaba.dalrinia.core;

import unnamed.Failures;
import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ShutdownHandle;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteArtifactListSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n27283#1,11:137867\n27296#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteArtifactListSubscription\n*L\n27325#1:137867,11\n27325#1:137883,2\n27315#1:137862\n27315#1:137863,4\n27326#1:137878\n27326#1:137879,4\n*E\n")
public class DesktopRemoteArtifactListSubscription implements Disposable, AutoCloseable, ShutdownHandle {

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Flipped once by destroy; its compareAndSet lets only the first destroy or close give up the
     * owner's count.
     */
    @NonNull
    public final AtomicBoolean wasDestroyed;

    /**
     * Live references: 1 held by the owner until destroy, plus one per call in progress. Once it
     * is zero no new call may start.
     */
    @NonNull
    public final AtomicLong callCounter;

    /**
     * Null only for the BridgeConfig constructor; cloneHandle then stops in
     * Objects.requireNonNull, so every call path needs the pointer form.
     */
    @Nullable
    public final Pointer pointer;

    /**
     * Runs the UniffiCleanAction registered in the constructor; it is invoked from whichever path
     * brings callCounter to zero.
     */
    @NonNull
    public final CleanerFacade.Cleanable cleanable;

    // Creates an instance without a native handle
    public DesktopRemoteArtifactListSubscription(@NonNull BridgeConfig bridgeConfig) {
        this.wasDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.pointer = null;
        // The clean action gets a null pointer, so its run skips the native free.
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    public static final AtomicLong accessCallCounter(DesktopRemoteArtifactListSubscription subscription) {
        return subscription.callCounter;
    }

    public static final CleanerFacade.Cleanable accessCleanable(DesktopRemoteArtifactListSubscription subscription) {
        return subscription.cleanable;
    }

    /**
     * Lets try-with-resources give up the owner's reference; a second close does nothing more
     * because destroy acts only once.
     */
    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // Example: with no call running the counter goes 1 to 0 and the object is cleaned now;
        // with two calls running it goes 3 to 2 and the last call to finish does the cleaning.
        if (this.wasDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
            this.cleanable.clean();
        }
    }

    // The call counter keeps the native object alive while a call is running
    public final <R> R useHandle(@NonNull Function1<? super Pointer, ? extends R> function1) {
        // A lost compareAndSet means another thread changed the count, so the loop reads it again
        // and retries.
        while (true) {
            long count = this.callCounter.get();
            if (count == 0L) {
                break;
            }
            // Stops before an increment past Long.MAX_VALUE, which would wrap the count negative.
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (this.callCounter.compareAndSet(count, 1L + count)) {
                try {
                    // The function gets a cloned pointer, and the raised count keeps the clean
                    // action from running while it works.
                    return function1.invoke(cloneHandle());
                } finally {
                    // If destroy ran during the call, this decrement is the one that reaches zero
                    // and triggers the clean.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.cleanable.clean();
                    }
                }
            }
        }
        // Reached only when the count was zero; null is returned only if Failures.fail returns.
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleanable() {
        return this.cleanable;
    }

    @Nullable
    public final Pointer getHandle() {
        return this.pointer;
    }

    /**
     * Asks the library for a clone of the stored pointer and checks the status before handing it
     * out; in this class it is called only while a raised count is held.
     */
    @NonNull
    public final Pointer cloneHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer pointer = this.pointer;
        Objects.requireNonNull(pointer);
        Pointer clone = lib.uniffi_qw_ffi_fn_clone_desktopremoteartifactlistsubscription(pointer, status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return clone;
    }

    /**
     * Follows the same counting steps as useHandle, but the work is the native shutdown method on
     * a cloned pointer.
     */
    @Override
    public void shutdown() {
        while (true) {
            long count = this.callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return;
            }
            if (this.callCounter.compareAndSet(count, 1L + count)) {
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE()
                            .uniffi_qw_ffi_fn_method_desktopremoteartifactlistsubscription_shutdown(pointer, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.cleanable.clean();
                    }
                }
                // Leaves after one successful call; the loop repeats only after a lost
                // compareAndSet.
                return;
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
    }

    /**
     * Takes the given pointer as this object's handle; the clean action registered here will pass
     * that same pointer to the free function.
     */
    public DesktopRemoteArtifactListSubscription(@NonNull Pointer pointer) {
        this.wasDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.pointer = pointer;
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * Holds only the pointer, not the wrapper object; run passes that pointer to the library's
     * free function and checks the call status, and does nothing when it is null.
     */
    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteArtifactListSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteArtifactListSubscription$UniffiCleanAction\n*L\n27307#1:137862\n27307#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {

        @Nullable
        public final Pointer pointer;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            Pointer pointer = this.pointer;
            if (pointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_desktopremoteartifactlistsubscription(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            }
        }
    }
}
