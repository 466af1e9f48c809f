/*
 * Wraps a native feature-policy object, held as a JNA Pointer, and calls into it through
 * UniffiLib. callCounter starts at 1 for the owner. snapshot and useHandle each raise the counter
 * for the length of their call, while destroy or close gives back the owner's share, once only.
 * Whichever decrement reaches zero calls clean() on the Cleanable, whose CleanAction frees the
 * native handle, so a call still running during destroy keeps the handle alive. snapshot and
 * useHandle pass a fresh clone from cloneHandle rather than the stored pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import unnamed.FeaturePolicyBridgeInterface;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.FeaturePolicySnapshot;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FeaturePolicyBridge\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n39829#1,11:137872\n39842#1,2:137887\n315#2:137862\n275#2,4:137863\n315#2:137867\n275#2,4:137868\n275#2,4:137883\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FeaturePolicyBridge\n*L\n39872#1:137872,11\n39872#1:137887,2\n39797#1:137862\n39797#1:137863,4\n39861#1:137867\n39861#1:137868,4\n39873#1:137883,4\n*E\n")
public class FeaturePolicyBridge implements Disposable, AutoCloseable, FeaturePolicyBridgeInterface {
    @NonNull
    public static final Companion Companion = new Companion(0);

    // Counts active calls plus one for the owner; the native handle is freed when it reaches zero.
    @NonNull
    public final AtomicLong callCounter;

    /**
     * Holds the registration made in the constructor with a CleanAction for the handle; the class
     * calls clean() exactly where callCounter falls to zero.
     */
    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    @Nullable
    public final Pointer handle;

    /**
     * Makes destroy give back the owner's count only once; later destroy or close calls change
     * nothing.
     */
    @NonNull
    public final AtomicBoolean closed;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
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
     * Static accessors that give other code direct access to the counter and Cleanable of a given
     * bridge.
     */
    public static final AtomicLong accessCallCounter(FeaturePolicyBridge bridge) {
        return bridge.callCounter;
    }

    public static final CleanerFacade.Cleanable accessCleaner(FeaturePolicyBridge bridge) {
        return bridge.cleaner;
    }

    /**
     * Starting the counter at 1 reserves the owner's reference, which only destroy gives back.
     */
    public FeaturePolicyBridge(@NonNull Pointer handle) {
        this.closed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.handle = handle;
        // The CleanAction receives only the raw pointer, so running it needs nothing from this
        // bridge object.
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(handle));
    }

    public FeaturePolicyBridge() {
        // Obtains a new native object through newHandle and wraps it.
        this(newHandle());
    }

    @Override
    @NonNull
    public FeaturePolicySnapshot snapshot() throws FeaturePolicyFailure {
        long count;
        // Compare-and-set loop: callCounter is incremented only from a value that is neither 0
        // (already freed) nor Long.MAX_VALUE, and the loop retries if another thread changed it in
        // between. With only the owner holding it, the count goes from 1 to 2 for this call.
        do {
            count = this.callCounter.get();
            if (count == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return null;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
        } while (!this.callCounter.compareAndSet(count, count + 1));
        RustBuffer.ByValue value;
        try {
            // The native method receives a clone from cloneHandle, not the stored handle itself.
            Pointer pointer = cloneHandle();
            FeaturePolicyFailure.ErrorConverter errorConverter = FeaturePolicyFailure.ErrorHandler;
            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
            value = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_featurepolicybridge_snapshot(pointer, uniffiRustCallStatus);
            // An error status is lifted into a FeaturePolicyFailure by
            // FeaturePolicyFailure.ErrorHandler.
            Qw_ffiKt.uniffiCheckCallStatus(errorConverter, uniffiRustCallStatus);
        } finally {
            // Runs even when the native call fails, giving back this call's count. Example:
            // destroy during the call takes the count from 2 to 1, and this decrement takes it
            // from 1 to 0, so this thread frees the handle.
            if (this.callCounter.decrementAndGet() == 0) {
                this.cleaner.clean();
            }
        }
        // The returned buffer is decoded into a FeaturePolicySnapshot by BaseMediaProcessor, after
        // the count has been given back.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(BaseMediaProcessor.INSTANCE, value);
    }

    @Override
    public void destroy() {
        // The && short-circuits, so only the first destroy decrements. If calls are still running,
        // the count stays above 0 and the last call's finally block frees the handle instead.
        if (this.closed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            this.cleaner.clean();
        }
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    @NonNull
    public final Pointer cloneHandle() {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        // requireNonNull throws NullPointerException before any native call if handle is null.
        Pointer pointer = lib.uniffi_qw_ffi_fn_clone_featurepolicybridge(Objects.requireNonNull(this.handle), status);
        Qw_ffiKt.uniffiCheckCallStatus(ErrorHandler.INSTANCE, status);
        return pointer;
    }

    /**
     * Uses the same counting guard as snapshot but is generic: the callback receives a cloned
     * handle, and its result is returned after the finally block has given back the count.
     */
    public final <R> R useHandle(@NonNull Function1<? super Pointer, ? extends R> callback) {
        long count;
        do {
            count = this.callCounter.get();
            if (count == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return null;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
        } while (!this.callCounter.compareAndSet(count, count + 1));
        try {
            return callback.invoke(cloneHandle());
        } finally {
            if (this.callCounter.decrementAndGet() == 0) {
                this.cleaner.clean();
            }
        }
    }

    /**
     * Calls the native constructor and checks its status with ErrorHandler.INSTANCE before the
     * pointer is returned.
     */
    private static Pointer newHandle() {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer pointer = lib.uniffi_qw_ffi_fn_constructor_featurepolicybridge_new(status);
        Qw_ffiKt.uniffiCheckCallStatus(ErrorHandler.INSTANCE, status);
        return pointer;
    }

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FeaturePolicyBridge$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FeaturePolicyBridge$UniffiCleanAction\n*L\n39853#1:137862\n39853#1:137863,4\n*E\n")
    public static final class CleanAction implements Runnable {

        @Nullable
        public final Pointer handle;

        public CleanAction(@Nullable Pointer pointer) {
            this.handle = pointer;
        }

        @Override
        public void run() {
            Pointer pointer = this.handle;
            if (pointer != null) {
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_featurepolicybridge(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(ErrorHandler.INSTANCE, status);
            }
        }
    }

    public FeaturePolicyBridge(@NonNull BridgeConfig config) {
        this.closed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.handle = null;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(null));
    }
}
