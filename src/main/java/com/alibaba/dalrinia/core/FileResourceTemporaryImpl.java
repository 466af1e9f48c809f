/*
 * Wraps a native temporary file resource held behind a pointer and exposes its length, byte reads
 * at an offset, and release through the FFI library. Each call first raises callCounter with
 * compare-and-set, gets a cloned pointer from clonePointer, runs the native function, checks the
 * call status, and then lowers the counter again. Whichever step brings the counter to zero, a
 * finishing call or destroy, triggers the registered cleaner, which frees the native object. The
 * counter starts at 1 for the object's own reference, and destroy or close gives that reference
 * back at most once.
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
import unnamed.FileResourceHandle;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FileResourceTemporaryImpl\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n43217#1,11:137867\n43230#1,2:137882\n43217#1,11:137884\n43230#1,2:137899\n43217#1,11:137901\n43230#1,2:137917\n315#2:137862\n275#2,4:137863\n275#2,4:137878\n275#2,4:137895\n315#2:137912\n275#2,4:137913\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FileResourceTemporaryImpl\n*L\n43257#1:137867,11\n43257#1:137882,2\n43270#1:137884,11\n43270#1:137899,2\n43285#1:137901,11\n43285#1:137917,2\n43249#1:137862\n43249#1:137863,4\n43258#1:137878,4\n43271#1:137895,4\n43286#1:137912\n43286#1:137913,4\n*E\n")
public class FileResourceTemporaryImpl implements Disposable, AutoCloseable, FileResourceHandle {

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Counts the wrapper's own reference (initially 1) plus each call in progress. A value of 0
     * means the object is destroyed with no call left, and no new call may start.
     */
    @NonNull
    public final AtomicLong callCounter;

    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    /**
     * Guards destroy so that the owner's reference in callCounter is dropped only once, however
     * often destroy or close is called.
     */
    @NonNull
    public final AtomicBoolean isDestroyed;

    /**
     * Null for instances built from BridgeConfig. clonePointer requires a non-null value, so a
     * native call on such an instance fails in Objects.requireNonNull with NullPointerException.
     */
    @Nullable
    public final Pointer pointer;

    /**
     * Registers a clean action with a null pointer, whose run does nothing.
     */
    public FileResourceTemporaryImpl(@NonNull BridgeConfig config) {
        this.isDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.pointer = null;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    /**
     * Static accessors that return the counter and cleaner fields.
     */
    public static final AtomicLong access$getCallCounter(FileResourceTemporaryImpl impl) {
        return impl.callCounter;
    }

    public static final CleanerFacade.Cleanable access$getCleaner(FileResourceTemporaryImpl impl) {
        return impl.cleaner;
    }

    // Each call holds a counter reference so the native object is freed only after the last call ends.
    public final <R> R withPointer(@NonNull Function1<? super Pointer, ? extends R> block) {
        // Retries until the compare-and-set wins; a lost race just rereads the count. For example,
        // on a live idle object the count goes from 1 to 2 for the call and back to 1 afterwards.
        // If destroy runs meanwhile it drops 2 to 1, and this call's finally then drops 1 to 0 and
        // cleans.
        while (true) {
            long count = this.callCounter.get();
            if (count == 0L) {
                break;
            }
            // Refuses to increment at Long.MAX_VALUE so the counter cannot wrap to a negative
            // value; the null after the fail call is returned only if Failures.fail comes back.
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (this.callCounter.compareAndSet(count, count + 1L)) {
                try {
                    return block.invoke(clonePointer());
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.cleaner.clean();
                    }
                }
            }
        }
        // Reached only after the count was seen as 0, which means destroy has run and no call
        // still holds a reference.
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    @Override
    public long length() throws FileResourceFailure {
        while (true) {
            long count = this.callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return 0L;
            }
            if (this.callCounter.compareAndSet(count, count + 1L)) {
                // The native length is stored inside the try and returned after the finally, so
                // the counter is lowered even when uniffiCheckCallStatus throws
                // FileResourceFailure.
                long length;
                try {
                    Pointer cloned = clonePointer();
                    // Errors reported in the call status are mapped through FileResourceFailure's
                    // handler, which is how length and readAt come to throw FileResourceFailure.
                    FileResourceFailure.FileResourceFailureErrorHandler errorHandler = FileResourceFailure.ErrorHandler;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    length = UniffiLib.Companion.getINSTANCE()
                            .uniffi_qw_ffi_fn_method_fileresourcetemporary_length(cloned, uniffiRustCallStatus);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.cleaner.clean();
                    }
                }
                return length;
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return 0L;
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // Only the first call flips isDestroyed and removes the initial reference. If calls are
        // still in flight the count stays above 0, and the last call to finish runs the cleaner
        // instead.
        if (this.isDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            this.cleaner.clean();
        }
    }

    @Override
    @NonNull
    public byte[] readAt(final long offset, final int length) throws FileResourceFailure {
        FfiConverterByteArray converter = FfiConverterByteArray.INSTANCE;
        while (true) {
            long count = this.callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (this.callCounter.compareAndSet(count, count + 1L)) {
                RustBuffer.ByValue value;
                try {
                    Pointer cloned = clonePointer();
                    FileResourceFailure.FileResourceFailureErrorHandler errorHandler = FileResourceFailure.ErrorHandler;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    value = lib.uniffi_qw_ffi_fn_method_fileresourcetemporary_read_at(cloned, offset, length, uniffiRustCallStatus);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.cleaner.clean();
                    }
                }
                // The returned RustBuffer is lifted into a byte array only after the counter has
                // been lowered; lifting uses only that buffer, not this object's pointer.
                return (byte[]) FfiConverter.DefaultImpls.liftFromRustBuffer(converter, value);
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    @Override
    public void release() {
        while (true) {
            long count = this.callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return;
            }
            if (this.callCounter.compareAndSet(count, count + 1L)) {
                try {
                    Pointer cloned = clonePointer();
                    // Unlike length and readAt, release checks its status with the general
                    // ErrorHandler.INSTANCE, and it declares no FileResourceFailure.
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_fileresourcetemporary_release(cloned, uniffiRustCallStatus);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.cleaner.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return this.cleaner;
    }

    @Nullable
    public final Pointer getPointer() {
        return this.pointer;
    }

    @NonNull
    public final Pointer clonePointer() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib companion = UniffiLib.Companion.getINSTANCE();
        Pointer pointer = getPointer();
        Objects.requireNonNull(pointer);
        Pointer pointerUniffi_qw_ffi_fn_clone_fileresourcetemporary = companion.uniffi_qw_ffi_fn_clone_fileresourcetemporary(pointer, uniffiRustCallStatus);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
        return pointerUniffi_qw_ffi_fn_clone_fileresourcetemporary;
    }

    /**
     * The clean action captures the same pointer, so the cleaner can free it later.
     */
    public FileResourceTemporaryImpl(@NonNull Pointer pointer) {
        this.isDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.pointer = pointer;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FileResourceTemporaryImpl$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FileResourceTemporaryImpl$UniffiCleanAction\n*L\n43241#1:137862\n43241#1:137863,4\n*E\n")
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
                UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_fileresourcetemporary(pointer, uniffiRustCallStatus);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
            }
        }
    }
}
