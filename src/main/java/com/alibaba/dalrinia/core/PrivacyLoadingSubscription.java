/*
 * Wraps a native pointer to a Rust-side subscription object and keeps it alive while calls use it.
 * A call counter starting at 1 stands for the object's own reference. withHandle and shutdown
 * raise it for the length of a native call and lower it afterwards, and destroy drops the initial
 * 1 exactly once. Whichever decrement reaches zero runs the cleaner, whose UniffiCleanAction frees
 * the native pointer. So the pointer is released only after destroy and after every in-flight call
 * has finished. Each call works on a clone of the pointer obtained through cloneHandle.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Failures;
import unnamed.Lifecycle5;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/PrivacyLoadingSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n50925#1,11:137867\n50938#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/PrivacyLoadingSubscription\n*L\n50964#1:137867,11\n50964#1:137883,2\n50957#1:137862\n50957#1:137863,4\n50965#1:137878\n50965#1:137879,4\n*E\n")
public class PrivacyLoadingSubscription implements Disposable, AutoCloseable, Lifecycle5 {
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Set by destroy, so repeated destroy or close calls drop the initial count only once.
     */
    @NonNull
    public final AtomicBoolean destroyed;

    /**
     * Counts the users of the handle: 1 for the object itself plus one for each call in progress.
     * Zero means the native object has been, or is being, freed.
     */
    @NonNull
    public final AtomicLong callCounter;

    @Nullable
    public final Pointer handle;

    /**
     * Each constructor registers it with a clean action holding the same pointer as handle;
     * calling clean runs that action.
     */
    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    /**
     * Builds an instance with no native handle, so the clean action receives null and frees
     * nothing. The config is only null-checked.
     */
    public PrivacyLoadingSubscription(@NonNull BridgeConfig bridgeConfig) {
        bridgeConfig.getClass();
        this.destroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.handle = null;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    public static final AtomicLong getCallCounterOf(PrivacyLoadingSubscription privacyLoadingSubscription) {
        return privacyLoadingSubscription.callCounter;
    }

    public static final CleanerFacade.Cleanable getCleanerOf(PrivacyLoadingSubscription privacyLoadingSubscription) {
        return privacyLoadingSubscription.cleaner;
    }

    public PrivacyLoadingSubscription(@NonNull Pointer pointer) {
        pointer.getClass();
        this.destroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.handle = pointer;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    @Nullable
    public final Pointer getHandle() {
        return this.handle;
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return this.cleaner;
    }

    /**
     * Runs function1 with a cloned pointer while holding a count. For example, a fresh object has
     * count 1 and a call raises it to 2. If destroy runs meanwhile, the count falls to 1, and the
     * call's finally then takes it to 0 and cleans up, so the pointer is not freed under the
     * running call.
     */
    public final <R> R withHandle(@NonNull Function1<? super Pointer, ? extends R> function1) {
        function1.getClass();
        while (true) {
            long count = this.callCounter.get();
            // Zero means the object is gone; breaking out reports the destroyed failure instead of
            // raising the count again.
            if (count == 0) {
                break;
            }
            // Incrementing past Long.MAX_VALUE would wrap negative, so this case is reported
            // before the compare-and-set.
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
            // If another thread changed the count since the get, the compare-and-set fails and the
            // loop reads it again.
            if (this.callCounter.compareAndSet(count, 1 + count)) {
                try {
                    return function1.invoke(cloneHandle());
                } finally {
                    // The decrement runs even when function1 throws, so a failed call still
                    // releases its count.
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleaner.clean();
                    }
                }
            }
        }
        // Reached only when the count was zero. Null is returned if Failures.fail returns.
        Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
        return null;
    }

    /**
     * Asks the native library to clone the handle and checks the call status with ErrorHandler
     * before returning the new pointer. The handle must be non-null, because getClass() throws
     * NullPointerException otherwise.
     */
    @NonNull
    public final Pointer cloneHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib instanceLazy = UniffiLib.Companion.getINSTANCE();
        Pointer pointer = this.handle;
        pointer.getClass();
        Pointer clonedPointer = instanceLazy.uniffi_qw_ffi_fn_clone_privacyloadingsubscription(pointer, uniffiRustCallStatus);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
        return clonedPointer;
    }

    /**
     * Behaves like destroy: the native memory is freed at this point only if no call holds a
     * count.
     */
    @Override // java.lang.AutoCloseable
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // The compare-and-set lets only the first destroy decrement. The cleaner runs here only
        // when no call is in progress; otherwise the last call to finish runs it.
        if (this.destroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            this.cleaner.clean();
        }
    }

    /**
     * Uses the same counting loop as withHandle around a native shutdown call on a cloned pointer.
     * The finally still releases the count if the native call or its status check throws.
     */
    @Override
    public void shutdown() {
        while (true) {
            long count = this.callCounter.get();
            if (count == 0) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return;
            }
            if (this.callCounter.compareAndSet(count, 1 + count)) {
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_privacyloadingsubscription_shutdown(pointer, uniffiRustCallStatus);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleaner.clean();
                    }
                }
            }
        }
        Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
    }

    /**
     * Frees the native object when the cleaner runs. This static nested class holds only the
     * pointer, not the subscription, and a null pointer makes run do nothing.
     */
    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/PrivacyLoadingSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/PrivacyLoadingSubscription$UniffiCleanAction\n*L\n50949#1:137862\n50949#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {

        @Nullable
        public final Pointer pointer;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        @Override // java.lang.Runnable
        public void run() {
            Pointer pointer = this.pointer;
            if (pointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                // Frees the native object, then checks the call status with ErrorHandler.
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_privacyloadingsubscription(pointer, uniffiRustCallStatus);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
