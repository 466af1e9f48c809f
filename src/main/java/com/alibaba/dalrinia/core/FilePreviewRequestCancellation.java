/*
 * Wraps a native cancellation object for a file preview request so Java code can cancel it.
 * callCounter starts at 1 for the object's own reference. cancel and useHandle raise it while they
 * work with a cloned native pointer and lower it afterwards, and destroy or close drops that
 * initial 1 once. The decrement that reaches zero runs the cleaner, whose UniffiCleanAction frees
 * the native object, so freeing waits for any calls still in progress.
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
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FilePreviewRequestCancellation\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n42182#1,11:137872\n42195#1,2:137888\n315#2:137862\n275#2,4:137863\n315#2:137867\n275#2,4:137868\n315#2:137883\n275#2,4:137884\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FilePreviewRequestCancellation\n*L\n42226#1:137872,11\n42226#1:137888,2\n42150#1:137862\n42150#1:137863,4\n42214#1:137867\n42214#1:137868,4\n42227#1:137883\n42227#1:137884,4\n*E\n")
public class FilePreviewRequestCancellation implements Disposable, AutoCloseable, Cancellable {
    @NonNull
    public static final FilePreviewRequestCancellationCompanion companion = new FilePreviewRequestCancellationCompanion(0);

    @NonNull
    public final AtomicBoolean destroyed;

    @NonNull
    public final AtomicLong callCounter;

    @Nullable
    public final Pointer handle;

    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    public static final class FilePreviewRequestCancellationCompanion {
        public FilePreviewRequestCancellationCompanion() {
        }

        public FilePreviewRequestCancellationCompanion(int defaultConstructorMarker) {
            this();
        }

        public FilePreviewRequestCancellationCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FilePreviewRequestCancellation$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FilePreviewRequestCancellation$UniffiCleanAction\n*L\n42206#1:137862\n42206#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {
        @Nullable
        public final Pointer handle;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.handle = pointer;
        }

        @Override
        public void run() {
            // Calls the native free for the stored pointer and checks the status. When the pointer
            // is null, as with the BridgeConfig constructor, run does nothing.
            Pointer handlePointer = this.handle;
            if (handlePointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_filepreviewrequestcancellation(handlePointer, uniffiRustCallStatus);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
            }
        }
    }

    public FilePreviewRequestCancellation(@NonNull BridgeConfig bridgeConfig) {
        Objects.requireNonNull(bridgeConfig);
        this.destroyed = new AtomicBoolean(false);
        // Starts at 1, the reference that destroy releases later.
        this.callCounter = new AtomicLong(1L);
        // No native object is made here, and cloneHandle requires a non-null handle, so cancel and
        // useHandle cannot reach native code on this instance.
        this.handle = null;
        CleanerFacade cleanerLazy = UniffiLib.Companion.getCLEANER();
        this.cleaner = cleanerLazy.register(this, new UniffiCleanAction(null));
    }

    // Static accessor for the call counter of the given instance.
    public static final AtomicLong accessCallCounter(FilePreviewRequestCancellation cancellation) {
        return cancellation.callCounter;
    }

    // Static accessor for the cleaner of the given instance.
    public static final CleanerFacade.Cleanable accessCleaner(FilePreviewRequestCancellation cancellation) {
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

    @NonNull
    public final Pointer cloneHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib instanceLazy = UniffiLib.Companion.getINSTANCE();
        Pointer handlePointer = this.handle;
        Objects.requireNonNull(handlePointer);
        // Each call gets a new pointer from the native clone function. The status is checked
        // before that pointer is returned.
        Pointer clonedPointer = instanceLazy.uniffi_qw_ffi_fn_clone_filepreviewrequestcancellation(handlePointer, uniffiRustCallStatus);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
        return clonedPointer;
    }

    @Override
    public void cancel() {
        // Retry loop: read the counter and reject 0 (already destroyed) or Long.MAX_VALUE (adding
        // 1 would overflow), then try to add 1. If another thread changed the counter in between,
        // compareAndSet fails and the loop reads it again.
        while (true) {
            long count = this.callCounter.get();
            if (count == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return;
            }
            // For example, a counter of 1 becomes 2 here. If destroy runs during the call it drops
            // to 1, and the finally below takes it to 0 and frees the native object once the
            // cancel call has returned.
            if (this.callCounter.compareAndSet(count, 1 + count)) {
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    // The native cancel receives the cloned pointer, not the stored handle.
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_filepreviewrequestcancellation_cancel(pointer, uniffiRustCallStatus);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    // This runs even when the native call or the status check throws, so a failed
                    // call still releases its count.
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleaner.clean();
                    }
                }
            }
        }
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // Only the first destroy gets past compareAndSet. If calls are still running, the counter
        // stays above zero and the last of those calls runs clean.
        if (this.destroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            this.cleaner.clean();
        }
    }

    /**
     * Uses the same counting as cancel, but hands the cloned pointer to block and returns block's
     * result. If Failures.fail returns instead of throwing, the result is null.
     */
    public final <R> R useHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
        while (true) {
            long count = this.callCounter.get();
            if (count == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return null;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
            if (this.callCounter.compareAndSet(count, 1 + count)) {
                try {
                    // The count stays raised until block returns or throws, so the native object
                    // cannot be freed while block runs.
                    return block.invoke(cloneHandle());
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleaner.clean();
                    }
                }
            }
        }
    }

    /**
     * Wraps an existing native pointer, and the clean action gets that same pointer. The native
     * object is therefore freed once the counter reaches zero.
     */
    public FilePreviewRequestCancellation(@NonNull Pointer handle) {
        Objects.requireNonNull(handle);
        this.destroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.handle = handle;
        CleanerFacade cleanerLazy = UniffiLib.Companion.getCLEANER();
        this.cleaner = cleanerLazy.register(this, new UniffiCleanAction(handle));
    }

    public FilePreviewRequestCancellation() {
        // createHandle builds the native object first, and the Pointer constructor then wraps it.
        this(createHandle());
    }

    // Creates a new native object for the no-argument constructor.
    private static Pointer createHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib instanceLazy = UniffiLib.Companion.getINSTANCE();
        Objects.requireNonNull(instanceLazy);
        Pointer pointer = instanceLazy.uniffi_qw_ffi_fn_constructor_filepreviewrequestcancellation_new(uniffiRustCallStatus);
        // A failure in the native constructor is reported here, before the pointer reaches a
        // wrapper.
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
        return pointer;
    }
}
