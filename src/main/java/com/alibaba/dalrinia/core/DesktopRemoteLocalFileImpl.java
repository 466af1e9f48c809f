/*
 * Wraps a native remote-file handle and guards every native call with a shared reference count.
 * Each of release, getName, readChunk, getLength and withPointer raises callCounter by
 * compare-and-set, clones the handle, calls UniffiLib with a fresh UniffiRustCallStatus, checks
 * that status, and lowers the counter in a finally block. The counter starts at 1 for the object's
 * own ownership, and destroy gives up that unit once. Whichever step brings the counter to zero
 * runs the cleaner, whose UniffiCleanAction frees the stored handle after any in-flight calls have
 * finished. Once the counter is zero, each guarded method reports the object as destroyed through
 * Failures.fail.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.DataStream;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteLocalFileImpl\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n35437#1,11:137867\n35450#1,2:137882\n35437#1,11:137884\n35450#1,2:137899\n35437#1,11:137901\n35450#1,2:137917\n35437#1,11:137919\n35450#1,2:137935\n315#2:137862\n275#2,4:137863\n275#2,4:137878\n275#2,4:137895\n315#2:137912\n275#2,4:137913\n315#2:137930\n275#2,4:137931\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteLocalFileImpl\n*L\n35480#1:137867,11\n35480#1:137882,2\n35496#1:137884,11\n35496#1:137899,2\n35511#1:137901,11\n35511#1:137917,2\n35526#1:137919,11\n35526#1:137935,2\n35469#1:137862\n35469#1:137863,4\n35481#1:137878,4\n35497#1:137895,4\n35512#1:137912\n35512#1:137913,4\n35527#1:137930\n35527#1:137931,4\n*E\n")
public class DesktopRemoteLocalFileImpl implements Disposable, AutoCloseable, DataStream {
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Flips from false to true at most once, in destroy, so repeated destroy or close calls give
     * up the initial count only one time.
     */
    @NonNull
    public final AtomicBoolean destroyed;
    /**
     * Counts holders: 1 for the object itself plus one per call in progress; reaching 0 means the
     * handle must not be used again and the cleaner is run.
     */
    @NonNull
    public final AtomicLong callCounter;
    /**
     * Native handle shared with the clean action; null when the object is built from a
     * BridgeConfig.
     */
    @Nullable
    public final Pointer pointer;
    /**
     * Registered in the constructor with a UniffiCleanAction for the same handle; clean() is
     * invoked by whichever decrement reaches zero.
     */
    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    public DesktopRemoteLocalFileImpl(@NonNull BridgeConfig config) {
        this.destroyed = new AtomicBoolean(false);
        callCounter = new AtomicLong(1L);
        pointer = null;
        // No handle exists on this path, so the clean action gets null and its run does nothing.
        cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    public static final AtomicLong callCounterOf(DesktopRemoteLocalFileImpl impl) {
        return impl.callCounter;
    }

    public static final CleanerFacade.Cleanable cleanerOf(DesktopRemoteLocalFileImpl impl) {
        return impl.cleaner;
    }

    @Override
    public void release() {
        // Retry loop: a failed compare-and-set means another thread changed the counter between
        // get and set, so the count is read again.
        while (true) {
            long count = callCounter.get();
            // Zero means the object was destroyed and all calls have drained; the break leads to
            // the destroyed failure below.
            if (count == 0L) {
                break;
            }
            // Refuses at Long.MAX_VALUE so the increment cannot wrap to a negative count.
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    // The native call is made on a clone from clonePointer, not on the stored
                    // handle itself.
                    Pointer pointer = clonePointer();
                    ErrorHandler handler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_desktopremotelocalfile_discard(pointer, status);
                    // Checked with the generic ErrorHandler, unlike readChunk and getLength, which
                    // use the DocumentFileTransportFailure converter.
                    Qw_ffiKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    // Decrements even when the native call fails. If destroy ran during the call,
                    // this is the last unit: the counter goes from 1 to 2 for the call, destroy
                    // lowers it to 1, and this decrement reaches 0, so this thread runs the clean.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                return;
            }
        }
        // Reached only through the break taken when the counter was already zero.
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
    }

    /**
     * Synchronized, then defers entirely to destroy, whose compare-and-set already turns repeat
     * calls into no-ops.
     */
    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // Only the first destroy gives up the initial unit. With no call in flight the counter
        // goes from 1 to 0 and the handle is freed at once; otherwise the last call to finish
        // frees it.
        if (destroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleaner.clean();
        }
    }

    /**
     * Same counter guard as release, around the native platform_token method; the returned buffer
     * is turned into a String by FfiConverterString.lift.
     */
    @Override
    @NonNull
    public String getName() {
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                RustBuffer.ByValue value;
                try {
                    Pointer pointer = clonePointer();
                    ErrorHandler handler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    value = UniffiLib.Companion.getINSTANCE()
                            .uniffi_qw_ffi_fn_method_desktopremotelocalfile_platform_token(pointer, status);
                    Qw_ffiKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                // Lifting happens after the finally has released the count, so it works only on
                // the returned buffer and does not touch the handle.
                return stringConverter.lift(value);
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    /**
     * Same guard around read_chunk, passing offset and length through unchanged; failures are
     * checked against the DocumentFileTransportFailure error converter rather than ErrorHandler.
     */
    @Override
    @NonNull
    public byte[] readChunk(long offset, int length) {
        FfiConverterByteArray converter = FfiConverterByteArray.INSTANCE;
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                RustBuffer.ByValue value;
                try {
                    Pointer pointer = clonePointer();
                    DocumentFileTransportFailure.ErrorConverter errorConverter = DocumentFileTransportFailure.ErrorHandler;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    value = lib.uniffi_qw_ffi_fn_method_desktopremotelocalfile_read_chunk(pointer, offset, length, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorConverter, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                // The byte array is built from the returned buffer by FfiConverterByteArray after
                // the count is released.
                return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, value);
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    /**
     * Same guard around byte_len; the native long is returned as is, with the same
     * DocumentFileTransportFailure error check as readChunk.
     */
    @Override
    public long getLength() {
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return 0L;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                long byteLen;
                try {
                    Pointer pointer = clonePointer();
                    DocumentFileTransportFailure.ErrorConverter errorConverter = DocumentFileTransportFailure.ErrorHandler;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    byteLen = UniffiLib.Companion.getINSTANCE()
                            .uniffi_qw_ffi_fn_method_desktopremotelocalfile_byte_len(pointer, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorConverter, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                return byteLen;
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return 0L;
    }

    /**
     * General form of the guard: the function receives a freshly cloned handle and its result is
     * returned. The count is released in finally whether the function returns or throws.
     */
    public final <R> R withPointer(@NonNull Function1<? super Pointer, ? extends R> function) {
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    return function.invoke(clonePointer());
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return cleaner;
    }

    @Nullable
    public final Pointer getPointer() {
        return pointer;
    }

    /**
     * Asks the native side to clone the stored handle and checks the status with ErrorHandler.
     * Every caller in this class invokes it only after raising callCounter, so the stored handle
     * cannot be freed during the clone.
     */
    @NonNull
    public final Pointer clonePointer() {
        ErrorHandler handler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer pointerParam = pointer;
        Pointer clone = lib.uniffi_qw_ffi_fn_clone_desktopremotelocalfile(pointerParam, status);
        Qw_ffiKt.uniffiCheckCallStatus(handler, status);
        return clone;
    }

    /**
     * Takes ownership of an existing handle: the counter starts at 1 and the clean action holds
     * this same handle, so the free targets the original rather than any clone.
     */
    public DesktopRemoteLocalFileImpl(@NonNull Pointer pointer) {
        this.destroyed = new AtomicBoolean(false);
        callCounter = new AtomicLong(1L);
        this.pointer = pointer;
        cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * Runnable run by the cleaner to free the handle through the native free function.
     */
    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteLocalFileImpl$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteLocalFileImpl$UniffiCleanAction\n*L\n35461#1:137862\n35461#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {
        @Nullable
        public final Pointer pointer;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            Pointer pointerParam = pointer;
            // Null only for objects built from a BridgeConfig; then nothing is freed.
            if (pointerParam != null) {
                ErrorHandler handler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_desktopremotelocalfile(pointerParam, status);
                Qw_ffiKt.uniffiCheckCallStatus(handler, status);
            }
        }
    }
}
