/*
 * Wraps one native cancellation object in a reference-counted holder so callers can ask it to
 * cancel and later release it. callCount starts at 1 for the owner. cancel and useHandle each add
 * one while their native call runs, and destroy or close removes the owner's one. Whichever
 * decrement reaches zero calls the registered cleaner, whose UniffiCleanAction frees the native
 * object.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.Cancellable;
import unnamed.Failures;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatFileUploadCancellation\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n19735#1,11:137872\n19748#1,2:137888\n315#2:137862\n275#2,4:137863\n315#2:137867\n275#2,4:137868\n315#2:137883\n275#2,4:137884\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatFileUploadCancellation\n*L\n19777#1:137872,11\n19777#1:137888,2\n19703#1:137862\n19703#1:137863,4\n19767#1:137867\n19767#1:137868,4\n19778#1:137883\n19778#1:137884,4\n*E\n")
public class ChatFileUploadCancellation implements AutoCloseable, Disposable, Cancellable {

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Set by the first destroy, so later destroy or close calls leave callCount untouched.
     */
    @NonNull
    public final AtomicBoolean destroyed;

    /**
     * Live references: 1 for the owner plus one per call in progress. Zero means cleanup has been
     * triggered and no new call may start.
     */
    @NonNull
    public final AtomicLong callCount;

    /**
     * Pointer to the native object, or null for an instance built from BridgeConfig.
     */
    @Nullable
    public final Pointer handle;

    /**
     * Registered in each constructor with a clean action carrying the same pointer, and run
     * through clean() when callCount drops to zero.
     */
    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatFileUploadCancellation$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatFileUploadCancellation$UniffiCleanAction\n*L\n19759#1:137862\n19759#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {

        @Nullable
        public final Pointer handle;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.handle = pointer;
        }

        // Frees the native object once the owner is cleaned up.
        @Override // java.lang.Runnable
        public void run() {
            Pointer pointer = this.handle;
            // A null pointer, as in the BridgeConfig-built wrapper, means there is nothing to
            // free.
            if (pointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_chatfileuploadcancellation(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            }
        }
    }

    public static final AtomicLong callCountOf(ChatFileUploadCancellation cancellation) {
        return cancellation.callCount;
    }

    public static final CleanerFacade.Cleanable cleanerOf(ChatFileUploadCancellation cancellation) {
        return cancellation.cleaner;
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return this.cleaner;
    }

    @Nullable
    public final Pointer getHandle() {
        return this.handle;
    }

    /**
     * Asks the native side for a clone of handle, and each native method call here gets that clone
     * rather than the stored pointer. Objects.requireNonNull throws NullPointerException when
     * handle is null.
     */
    @NonNull
    public final Pointer getUniffiCloneHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer pointer = lib.uniffi_qw_ffi_fn_clone_chatfileuploadcancellation(Objects.requireNonNull(this.handle), status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return pointer;
    }

    /**
     * Builds a wrapper with no native object: handle stays null, the clean action frees nothing,
     * and any call that needs a clone handle throws.
     */
    public ChatFileUploadCancellation(@NonNull BridgeConfig bridgeConfig) {
        this.destroyed = new AtomicBoolean(false);
        this.callCount = new AtomicLong(1L);
        this.handle = null;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    @Override
    public void cancel() {
        long j;
        // Take a call reference so the native object stays alive during the call.
        do {
            j = this.callCount.get();
            // If Failures.fail returns, the method ends without reaching the native side.
            if (j == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return;
            } else if (j == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return;
            }
        } while (!this.callCount.compareAndSet(j, j + 1));
        try {
            // Cloning happens inside try, so the reference taken above is released even when
            // cloning or the cancel call fails.
            Pointer pointerUniffiCloneHandle = getUniffiCloneHandle();
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatfileuploadcancellation_cancel(pointerUniffiCloneHandle, status);
            Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        } finally {
            // Only the decrement that reaches zero triggers cleanup, whether it happens here, in
            // useHandle or in destroy.
            if (this.callCount.decrementAndGet() == 0) {
                getCleaner().clean();
            }
        }
    }

    @Override // java.lang.AutoCloseable
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // compareAndSet lets only the first call decrement. While other calls are in flight the
        // count stays above zero here, and the last of those calls runs the cleaner.
        if (this.destroyed.compareAndSet(false, true) && this.callCount.decrementAndGet() == 0) {
            getCleaner().clean();
        }
    }

    /**
     * Runs the block on a clone handle while holding a call reference and returns its result. It
     * returns null if Failures.fail returns instead of throwing.
     */
    public final <U> U useHandle(@NonNull Function1<? super Pointer, ? extends U> function1) {
        long j;
        // Take a call reference so the native object stays alive while the block runs.
        do {
            j = this.callCount.get();
            if (j == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return null;
            } else if (j == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
        } while (!this.callCount.compareAndSet(j, j + 1));
        try {
            U uInvoke = (U) function1.invoke(getUniffiCloneHandle());
            if (this.callCount.decrementAndGet() == 0) {
                getCleaner().clean();
            }
            return uInvoke;
        } catch (Throwable th) {
            // The failure path releases the reference the same way, then rethrows the original
            // throwable.
            if (this.callCount.decrementAndGet() == 0) {
                getCleaner().clean();
            }
            throw th;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * Adopts the given pointer, and the clean action frees that same pointer once callCount
     * reaches zero.
     */
    public ChatFileUploadCancellation(@NonNull Pointer handle) {
        this.destroyed = new AtomicBoolean(false);
        this.callCount = new AtomicLong(1L);
        this.handle = handle;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(getHandle()));
    }

    public ChatFileUploadCancellation() {
        // Creates the native object first, then wraps its pointer through the Pointer constructor.
        this(createHandle());
    }

    // Creates a new native cancellation object and returns its handle.
    private static Pointer createHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer pointer = lib.uniffi_qw_ffi_fn_constructor_chatfileuploadcancellation_new(status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return pointer;
    }
}
