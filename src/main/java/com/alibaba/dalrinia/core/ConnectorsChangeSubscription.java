/*
 * Wraps a native subscription object reached through a JNA pointer and keeps it alive while calls
 * on it are running. callCounter works as a reference count: it starts at 1 for the owner, each
 * callWithHandle or shutdown call adds one for its duration, and destroy or close drops the
 * owner's one. Whichever step brings the count to 0 calls cleaner.clean, whose registered
 * UniffiCleanAction frees the native object. Each native call receives a fresh pointer from
 * cloneHandle, and the status of every native call is checked with uniffiCheckCallStatus.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.Failures;
import unnamed.ShutdownCallback;
import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ConnectorsChangeSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n25122#1,11:137867\n25135#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ConnectorsChangeSubscription\n*L\n25161#1:137867,11\n25161#1:137883,2\n25154#1:137862\n25154#1:137863,4\n25162#1:137878\n25162#1:137879,4\n*E\n")
public class ConnectorsChangeSubscription implements Disposable, AutoCloseable, ShutdownCallback {

    @NonNull
    public static final Companion INSTANCE = new Companion(null);

    /**
     * Native object pointer. It is null only when the object is built from a BridgeConfig, and in
     * that case the registered cleanup has nothing to free.
     */
    @Nullable
    public final Pointer handle;

    /**
     * Set once by destroy, so repeated destroy or close calls drop the owner's reference only one
     * time.
     */
    @NonNull
    public final AtomicBoolean isDestroyed = new AtomicBoolean(false);

    /**
     * Reference count: 1 for the owner plus one per running call. A value of 0 means the native
     * object has been released and no new call may start.
     */
    @NonNull
    public final AtomicLong callCounter = new AtomicLong(1);

    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    /**
     * Cleanup action registered with the cleaner. It holds just the pointer, and a null pointer
     * makes run do nothing.
     */
    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ConnectorsChangeSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ConnectorsChangeSubscription$UniffiCleanAction\n*L\n25146#1:137862\n25146#1:137863,4\n*E\n")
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
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                // Frees the native object, then checks the returned status for a native error.
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_connectorschangesubscription(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            }
        }
    }

    /**
     * Runs block with a cloned handle while holding a temporary reference, so the native object
     * cannot be freed mid-call. Example: the count is 1, a call starts (2), destroy runs (1), the
     * call ends (0), and the finally block runs cleanup.
     */
    public final <R> R callWithHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
        R rInvoke;
        block.getClass();
        while (true) {
            // Reads, checks and swaps in a loop. If another thread changes the count between get
            // and compareAndSet, the swap fails and the loop retries with the new value.
            long j = this.callCounter.get();
            // A count of 0 means cleanup already ran. The failure is reported and null is returned
            // without touching the pointer.
            if (j == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return null;
            }
            // Refuses to increment at Long.MAX_VALUE so the count cannot wrap to a negative value.
            if (j == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
            if (this.callCounter.compareAndSet(j, 1 + j)) {
                try {
                    rInvoke = block.invoke(cloneHandle());
                    return rInvoke;
                } finally {
                    // Releases this call's reference even when block throws. If destroy ran during
                    // the call, this is the release that reaches 0 and frees the object.
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleaner.clean();
                    }
                }
            }
        }
    }

    @Override // java.lang.AutoCloseable
    public synchronized void close() {
        destroy();
    }

    @Override // com.alibaba.dalrinia.core.Disposable
    public void destroy() {
        // Only the first destroy drops the owner's reference. If no call is running the count goes
        // from 1 to 0 and cleanup runs here; otherwise the last running call runs it.
        if (this.isDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            this.cleaner.clean();
        }
    }

    @NonNull
    public final Pointer cloneHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer handle = this.handle;
        handle.getClass();
        Pointer pointer = lib.uniffi_qw_ffi_fn_clone_connectorschangesubscription(handle, status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return pointer;
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return this.cleaner;
    }

    @Nullable
    public final Pointer getHandle() {
        return this.handle;
    }

    @Override
    public void shutdown() {
        while (true) {
            long j = this.callCounter.get();
            if (j == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return;
            }
            if (j == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return;
            }
            if (this.callCounter.compareAndSet(j, 1 + j)) {
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_connectorschangesubscription_shutdown(pointer, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    // Drops the reference taken above in every case, and runs cleanup if the
                    // object was destroyed meanwhile.
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleaner.clean();
                    }
                }
                return;
            }
        }
    }

    public ConnectorsChangeSubscription(@NonNull BridgeConfig bridgeConfig) {
        // Only null-checks bridgeConfig. The config is not stored, and the object gets no native
        // handle.
        bridgeConfig.getClass();
        this.handle = null;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    public ConnectorsChangeSubscription(@NonNull Pointer pointer) {
        // Null-checks the pointer, keeps it as the handle, and registers a cleanup action that
        // frees this same pointer.
        pointer.getClass();
        this.handle = pointer;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
