/*
 * Wraps a native feedback-listener object held as a JNA Pointer and guards native calls with a
 * reference count, so the native object is freed once the last in-flight call and the owner's
 * destroy have both let go. callCounter starts at 1 for the wrapper's own ownership. onSnapshot
 * and lift raise it for the length of a call, and destroy, also reached through close, drops the
 * ownership count once, guarded by destroyed. Whichever decrement reaches zero runs the cleaner,
 * whose registered UniffiCleanAction frees the native handle. Each call works on a pointer cloned
 * by clonePointer rather than on the stored handle.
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
import unnamed.FeedbackSnapshot;
import kotlin.jvm.internal.SourceDebugExtension;
import com.alibaba.dalrinia.core.NativeObject;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FeedbackListenerImpl\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n40854#1,11:137867\n40867#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FeedbackListenerImpl\n*L\n40893#1:137867,11\n40893#1:137883,2\n40886#1:137862\n40886#1:137863,4\n40894#1:137878\n40894#1:137879,4\n*E\n")
public class FeedbackListenerWrapper implements Disposable, AutoCloseable, NativeObject {
    @NonNull
    public static final FeedbackListenerWrapper.Companion Companion = new FeedbackListenerWrapper.Companion(0);
    /**
     * Flipped once by destroy, so repeated destroy or close calls cannot release the ownership
     * count twice.
     */
    @NonNull
    public final AtomicBoolean destroyed;
    /**
     * One for the wrapper's ownership plus one per call in progress. Zero means the cleaner has
     * run and no new call may start.
     */
    @NonNull
    public final AtomicLong callCounter;
    /**
     * Null when built from a BridgeConfig. clonePointer requires it to be non-null.
     */
    @Nullable
    public final Pointer handle;
    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    /**
     * Builds a wrapper without a native handle, and its clean action holds null, so cleaning it
     * frees nothing.
     */
    public FeedbackListenerWrapper(@NonNull BridgeConfig rootHandle) {
        this.destroyed = new AtomicBoolean(false);
        callCounter = new AtomicLong(1L);
        handle = null;
        cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    public static final AtomicLong callCounterOf(FeedbackListenerWrapper listener) {
        return listener.callCounter;
    }

    public static final CleanerFacade.Cleanable cleanerOf(FeedbackListenerWrapper listener) {
        return listener.cleaner;
    }

    @Override
    public void onSnapshot(@NonNull FeedbackSnapshot snapshot) {
        // Compare-and-set loop: read the count, refuse at zero (already released) or at
        // Long.MAX_VALUE (the increment would overflow), otherwise try to add one and retry if
        // another thread changed it meanwhile. For example, a count of 1 becomes 2 for the call
        // and drops back to 1 in the finally block.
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
                    Pointer pointer = clonePointer();
                    ErrorHandler handler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    FfiConverterTypeRecord converter = FfiConverterTypeRecord.INSTANCE;
                    // The snapshot is serialized into a RustBuffer by FfiConverterTypeRecord and
                    // passed with a fresh call status, which uniffiCheckCallStatus inspects
                    // afterwards for a native error.
                    lib.uniffi_qw_ffi_fn_method_feedbacklistener_on_snapshot(pointer, converter.lowerIntoRustBuffer(snapshot), status);
                    Qw_ffiKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    // the last release of the counter frees the native object
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                return;
            }
        }
        // Reached only when the loop saw a zero count, meaning the cleaner has already run.
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // Only the first destroy releases the ownership count. If calls are still running, the
        // count stays above zero and the last call's finally block cleans instead: a count of 2
        // during a call becomes 1 here, and the call's decrement to 0 triggers clean.
        if (destroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleaner.clean();
        }
    }

    /**
     * Runs the lambda on a cloned pointer while holding a call reference, using the same increment
     * and release protocol as onSnapshot, and returns the lambda's result. When the count is zero
     * or full, it calls Failures.fail and returns null if that call returns.
     */
    public final <R> R lift(@NonNull Function1<? super Pointer, ? extends R> lambda) {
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
                    return lambda.invoke(clonePointer());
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
    public final Pointer getHandle() {
        return handle;
    }

    /**
     * Asks the native side for a clone of the stored handle, so each call receives its own
     * pointer. The call status is checked right after the native call.
     */
    @NonNull
    public final Pointer clonePointer() {
        ErrorHandler handler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer current = handle;
        Objects.requireNonNull(current);
        Pointer pointer = lib.uniffi_qw_ffi_fn_clone_feedbacklistener(current, status);
        Qw_ffiKt.uniffiCheckCallStatus(handler, status);
        return pointer;
    }

    /**
     * Stores the pointer and registers a clean action built with that same pointer, so cleaning
     * frees it natively.
     */
    public FeedbackListenerWrapper(@NonNull Pointer pointer) {
        this.destroyed = new AtomicBoolean(false);
        callCounter = new AtomicLong(1L);
        handle = pointer;
        cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int unused) {}
    }

    /**
     * Frees the native listener it was constructed with. With a null pointer, run does nothing.
     */
    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FeedbackListenerImpl$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FeedbackListenerImpl$UniffiCleanAction\n*L\n40878#1:137862\n40878#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {
        @Nullable
        public final Pointer pointer;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            Pointer current = pointer;
            if (current != null) {
                ErrorHandler handler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_feedbacklistener(current, status);
                Qw_ffiKt.uniffiCheckCallStatus(handler, status);
            }
        }
    }
}
