/*
 * Wraps a native customer-service listener handle so that Java code can forward responses and
 * snapshots to it, and releases the handle through a cleaner. callCounter starts at 1 for the
 * owner's own reference. Each native call adds one for as long as it runs, and destroy gives up
 * the owner's one. The cleaner therefore runs only when the counter reaches zero, whether the last
 * running call or destroy gets there last. Each call clones the handle, lowers its argument into a
 * Rust buffer through a converter, invokes the native method and then checks the returned call
 * status.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.Callback4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.CallbackResponse;
import unnamed.CustomerServiceSnapshot;
import unnamed.Failures;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/CustomerServiceListenerImpl\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n26649#1,11:137867\n26662#1,2:137883\n26649#1,11:137885\n26662#1,2:137901\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n315#2:137896\n275#2,4:137897\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/CustomerServiceListenerImpl\n*L\n26691#1:137867,11\n26691#1:137883,2\n26705#1:137885,11\n26705#1:137901,2\n26681#1:137862\n26681#1:137863,4\n26692#1:137878\n26692#1:137879,4\n26706#1:137896\n26706#1:137897,4\n*E\n")
public class CustomerServiceListenerImpl implements Disposable, AutoCloseable, Callback4 {

    /**
     * Registration returned by the shared cleaner for this object and its UniffiCleanAction;
     * clean() is called on it once callCounter falls to zero.
     */
    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    /**
     * Native handle owned by this object; it is null when the object is built from a BridgeConfig.
     * Native methods never receive it directly, because clonePointer hands each call its own
     * clone.
     */
    @Nullable
    public final Pointer pointer;

    /**
     * Zero means the handle is released and no new call may start. For example, destroy during a
     * running call takes the counter from 2 to 1, and that call's finally then takes it from 1 to
     * 0 and cleans.
     */
    @NonNull
    public final AtomicLong callCounter = new AtomicLong(1);

    /**
     * Makes destroy idempotent: only the first call flips this flag and gives up the owner's
     * count, so a second destroy or close cannot take away a count held by a running call.
     */
    @NonNull
    public final AtomicBoolean isDestroyed = new AtomicBoolean(false);

    @NonNull
    public static final Companion companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/CustomerServiceListenerImpl$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/CustomerServiceListenerImpl$UniffiCleanAction\n*L\n26673#1:137862\n26673#1:137863,4\n*E\n")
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
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_customerservicelistener(pointer, uniffiRustCallStatus);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
            }
        }
    }

    /**
     * Builds an instance with no native handle; bridgeConfig is only null-checked. A clean action
     * is still registered, but with a null pointer it does nothing when run.
     */
    public CustomerServiceListenerImpl(@NonNull BridgeConfig bridgeConfig) {
        bridgeConfig.getClass();
        this.pointer = null;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    public static final AtomicLong callCounterOf(CustomerServiceListenerImpl customerServiceListenerImpl) {
        return customerServiceListenerImpl.callCounter;
    }

    public static final CleanerFacade.Cleanable cleanerOf(CustomerServiceListenerImpl customerServiceListenerImpl) {
        return customerServiceListenerImpl.cleaner;
    }

    /**
     * If no call is running, the first destroy takes the counter from 1 to 0 and cleans at once.
     * Otherwise the last running call cleans in its finally.
     */
    @Override // com.alibaba.dalrinia.core.Disposable
    public void destroy() {
        if (this.isDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            this.cleaner.clean();
        }
    }

    /**
     * Runs function1 with a fresh clone of the handle while holding one count. The compareAndSet
     * loop retries when another thread changes the counter between get and set, so an increment
     * never revives a counter that already reached zero. When the count is 0 (destroyed) or at
     * Long.MAX_VALUE (overflow), Failures.fail is called, and the null return is reached only if
     * fail returns.
     */
    public final <R> R withPointer(@NonNull Function1<? super Pointer, ? extends R> function1) {
        while (true) {
            long count = this.callCounter.get();
            if (count == 0) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
            if (this.callCounter.compareAndSet(count, 1 + count)) {
                try {
                    return function1.invoke(clonePointer());
                } finally {
                    // Runs even if cloning or function1 throws, so this call's count is always
                    // dropped. If destroy ran in the meantime, this drop to zero is what triggers
                    // the clean.
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleaner.clean();
                    }
                }
            }
        }
        Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
        return null;
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return this.cleaner;
    }

    @Nullable
    public final Pointer getPointer() {
        return this.pointer;
    }

    /**
     * Asks the native library for a new handle to the same object and checks the call status
     * before returning it. The stored pointer must be non-null: the getClass check throws
     * NullPointerException otherwise.
     */
    @NonNull
    public final Pointer clonePointer() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib instanceLazy = UniffiLib.Companion.getINSTANCE();
        Pointer pointer = this.pointer;
        pointer.getClass();
        Pointer clonedPointer = instanceLazy.uniffi_qw_ffi_fn_clone_customerservicelistener(pointer, uniffiRustCallStatus);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
        return clonedPointer;
    }

    /**
     * Takes ownership of a native handle and registers a clean action holding the same pointer, so
     * the cleaner frees that handle.
     */
    public CustomerServiceListenerImpl(@NonNull Pointer pointer) {
        pointer.getClass();
        this.pointer = pointer;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Allows try-with-resources; it has the same effect as destroy, so a second close changes
     * nothing.
     */
    @Override // java.lang.AutoCloseable
    public synchronized void close() {
        destroy();
    }

    /**
     * Uses the same counting protocol as withPointer, written inline. It lowers the response with
     * the timestamped-record converter and passes it, with a cloned handle, to the native on_load
     * method. It returns early after Failures.fail when the object is destroyed or the counter is
     * at its limit.
     */
    @Override // unnamed.Callback4
    public void onResponse(@NonNull CallbackResponse customerServiceResponse) {
        customerServiceResponse.getClass();
        while (true) {
            long count = this.callCounter.get();
            if (count != 0) {
                if (count == Long.MAX_VALUE) {
                    Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                    return;
                }
                if (this.callCounter.compareAndSet(count, 1 + count)) {
                    try {
                        Pointer clonedPointer = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        UniffiLib instanceLazy = UniffiLib.Companion.getINSTANCE();
                        FfiConverterTypeTimestampedRecord ffiConverterTypeTimestampedRecord = FfiConverterTypeTimestampedRecord.INSTANCE;
                        ffiConverterTypeTimestampedRecord.getClass();
                        instanceLazy.uniffi_qw_ffi_fn_method_customerservicelistener_on_load(clonedPointer, ffiConverterTypeTimestampedRecord.lowerToRustBuffer(customerServiceResponse), uniffiRustCallStatus);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                        return;
                    } finally {
                        if (this.callCounter.decrementAndGet() == 0) {
                            this.cleaner.clean();
                        }
                    }
                }
            } else {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return;
            }
        }
    }

    /**
     * Mirrors onResponse, but lowers the snapshot with the customer-service record converter and
     * calls the native on_changed method.
     */
    @Override // unnamed.Callback4
    public void onRequest(@NonNull CustomerServiceSnapshot customerServiceSnapshot) {
        customerServiceSnapshot.getClass();
        while (true) {
            long count = this.callCounter.get();
            if (count != 0) {
                if (count == Long.MAX_VALUE) {
                    Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                    return;
                }
                if (this.callCounter.compareAndSet(count, 1 + count)) {
                    try {
                        Pointer clonedPointer = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        UniffiLib instanceLazy = UniffiLib.Companion.getINSTANCE();
                        FfiConverterCustomerServiceRecord ffiConverterCustomerServiceRecord = FfiConverterCustomerServiceRecord.INSTANCE;
                        ffiConverterCustomerServiceRecord.getClass();
                        instanceLazy.uniffi_qw_ffi_fn_method_customerservicelistener_on_changed(clonedPointer, ffiConverterCustomerServiceRecord.lowerToRustBuffer(customerServiceSnapshot), uniffiRustCallStatus);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                        return;
                    } finally {
                        if (this.callCounter.decrementAndGet() == 0) {
                            this.cleaner.clean();
                        }
                    }
                }
            } else {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return;
            }
        }
    }
}
