/*
 * Wraps a native cancellation object for a file resource so Java code can cancel it and ask
 * whether it was cancelled. callCounter begins at 1 for the wrapper's own reference. cancel,
 * isCancelled and useHandle each add 1 while they use a freshly cloned native pointer and remove
 * it in finally, and destroy or close removes the initial 1 once. The decrement that reaches zero
 * calls the cleaner, whose UniffiCleanAction frees the native object, so freeing waits for calls
 * that are already running.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.Cancellable2;
import unnamed.Failures;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FileResourceCancellation\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n42680#1,11:137872\n42693#1,2:137888\n42680#1,11:137890\n42693#1,2:137906\n315#2:137862\n275#2,4:137863\n315#2:137867\n275#2,4:137868\n315#2:137883\n275#2,4:137884\n315#2:137901\n275#2,4:137902\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FileResourceCancellation\n*L\n42719#1:137872,11\n42719#1:137888,2\n42730#1:137890,11\n42730#1:137906,2\n42648#1:137862\n42648#1:137863,4\n42712#1:137867\n42712#1:137868,4\n42720#1:137883\n42720#1:137884,4\n42731#1:137901\n42731#1:137902,4\n*E\n")
public class FileResourceCancellation implements Disposable, AutoCloseable, Cancellable2 {
    @NonNull
    public static final FileResourceCancellationCompanion companion = new FileResourceCancellationCompanion(0);

    @NonNull
    public final AtomicBoolean destroyed;

    @NonNull
    public final AtomicLong callCounter;

    @Nullable
    public final Pointer handle;

    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    public static final class FileResourceCancellationCompanion {
        public FileResourceCancellationCompanion() {
        }

        public FileResourceCancellationCompanion(int defaultConstructorMarker) {
            this();
        }

        public FileResourceCancellationCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FileResourceCancellation$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FileResourceCancellation$UniffiCleanAction\n*L\n42704#1:137862\n42704#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {
        @Nullable
        public final Pointer handle;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.handle = pointer;
        }

        @Override
        public void run() {
            // Calls the native free for this pointer and checks the status. When the pointer is
            // null, run does nothing.
            Pointer handlePointer = this.handle;
            if (handlePointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_fileresourcecancellation(handlePointer, uniffiRustCallStatus);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
            }
        }
    }

    public FileResourceCancellation(@NonNull BridgeConfig bridgeConfig) {
        Objects.requireNonNull(bridgeConfig);
        this.destroyed = new AtomicBoolean(false);
        // Starts at 1 even though no native object exists.
        this.callCounter = new AtomicLong(1L);
        this.handle = null;
        CleanerFacade cleanerLazy = UniffiLib.Companion.getCLEANER();
        this.cleaner = cleanerLazy.register(this, new UniffiCleanAction(null));
    }

    // Static accessor for the call counter of the given instance.
    public static final AtomicLong accessCallCounter(FileResourceCancellation cancellation) {
        return cancellation.callCounter;
    }

    // Static accessor for the cleaner of the given instance.
    public static final CleanerFacade.Cleanable accessCleaner(FileResourceCancellation cancellation) {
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
        // Each call gets a new pointer from the native clone function. The stored handle must be
        // non-null, or the requireNonNull above throws.
        Pointer clonedPointer = instanceLazy.uniffi_qw_ffi_fn_clone_fileresourcecancellation(handlePointer, uniffiRustCallStatus);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
        return clonedPointer;
    }

    @Override
    public void cancel() {
        while (true) {
            // The loop reads the counter and refuses 0 (already freed) or Long.MAX_VALUE (adding 1
            // would overflow). A lost compareAndSet race simply reads the counter again.
            long count = this.callCounter.get();
            if (count == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return;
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
                    // The native method gets the cloned pointer rather than the stored handle.
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_fileresourcecancellation_cancel(pointer, uniffiRustCallStatus);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    // Releases the count whether the call succeeds or throws. If destroy ran
                    // during the call, the counter went from 2 to 1, and this decrement takes it
                    // to 0 and cleans.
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
        // Only the first destroy gets past compareAndSet. With no calls running, the counter goes
        // from 1 to 0 and the native object is cleaned at once.
        if (this.destroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            this.cleaner.clean();
        }
    }

    /**
     * Runs block with a cloned pointer while holding a count and returns block's result. null
     * comes back only if Failures.fail returns.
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
                    // The count is held for the whole of block, so the native object outlives
                    // block even if destroy is called in the meantime.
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
     * Native code returns a byte, and BooleanConverter.liftByte turns it into a boolean. If
     * Failures.fail returns, the result is false, the same as not cancelled.
     */
    @Override
    public boolean isCancelled() {
        BooleanConverter ffiConverterBoolean = BooleanConverter.INSTANCE;
        while (true) {
            long count = this.callCounter.get();
            if (count == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return false;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return false;
            }
            // Uses the same counting as cancel, so the native object cannot be freed between
            // cloning the pointer and the query.
            if (this.callCounter.compareAndSet(count, 1 + count)) {
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    byte result = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_fileresourcecancellation_is_cancelled(pointer, uniffiRustCallStatus);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                    // The status is checked before the returned byte is turned into a boolean, so
                    // a native error is reported first.
                    return ffiConverterBoolean.liftByte(result);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleaner.clean();
                    }
                }
            }
        }
    }

    /**
     * Wraps an existing native pointer, and UniffiCleanAction gets that same pointer. The cleaner
     * therefore frees it once the counter reaches zero.
     */
    public FileResourceCancellation(@NonNull Pointer handle) {
        Objects.requireNonNull(handle);
        this.destroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.handle = handle;
        CleanerFacade cleanerLazy = UniffiLib.Companion.getCLEANER();
        this.cleaner = cleanerLazy.register(this, new UniffiCleanAction(handle));
    }

    public FileResourceCancellation() {
        // createHandle runs before any field is set. It builds the native object that the Pointer
        // constructor then wraps.
        this(createHandle());
    }

    // Creates a new native object for the no-argument constructor.
    private static Pointer createHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib instanceLazy = UniffiLib.Companion.getINSTANCE();
        Objects.requireNonNull(instanceLazy);
        Pointer pointer = instanceLazy.uniffi_qw_ffi_fn_constructor_fileresourcecancellation_new(uniffiRustCallStatus);
        // A failed native constructor is reported through ErrorHandler before the pointer is
        // returned.
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
        return pointer;
    }
}
