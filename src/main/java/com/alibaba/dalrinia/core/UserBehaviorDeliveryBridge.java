/*
 * Wraps a native UserBehaviorDeliveryBridge handle held as a JNA Pointer, and forwards submit and
 * flush to native functions through UniffiLib. A single AtomicLong acts as a reference count. It
 * starts at 1 for the wrapper itself, each call raises it before touching the pointer and lowers
 * it afterwards, and destroy drops the initial reference once. Whichever release brings the count
 * to zero calls cleaner.clean(), and the CleanAction registered at construction is what frees the
 * native object. Each native call gets its own pointer from clonePointer, and
 * uniffiCheckCallStatus checks the call's status afterwards.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AnalyticsSdkHandler;
import unnamed.AnalyticsSubmitter;
import unnamed.BridgeConfig;
import unnamed.CallbackConverter;
import unnamed.Failures;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/UserBehaviorDeliveryBridge\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n58385#1,11:137867\n58398#1,2:137883\n58385#1,11:137885\n58398#1,2:137901\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n315#2:137896\n275#2,4:137897\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/UserBehaviorDeliveryBridge\n*L\n58427#1:137867,11\n58427#1:137883,2\n58442#1:137885,11\n58442#1:137901,2\n58417#1:137862\n58417#1:137863,4\n58428#1:137878\n58428#1:137879,4\n58443#1:137896\n58443#1:137897,4\n*E\n")
public class UserBehaviorDeliveryBridge implements Disposable, AutoCloseable, AnalyticsSubmitter {
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * The native handle. It is null when the wrapper is built from a BridgeConfig.
     */
    @Nullable
    public final Pointer pointer;
    
    @NonNull
    public final CleanerFacade.Cleanable cleaner;
    /**
     * Makes destroy release the wrapper's own reference at most once, however often close or
     * destroy run.
     */
    @NonNull
    public final AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    /**
     * Starts at 1 for the wrapper's own reference. A value of 0 means the native object has been
     * released, and no new call may start.
     */
    @NonNull
    public final AtomicLong callCounter = new AtomicLong(1L);
    
    public UserBehaviorDeliveryBridge(@NonNull
    Pointer rawPointer) {
        super();
        this.pointer = rawPointer;
        // Registers the free step with the library cleaner. The static CleanAction keeps only the
        // raw pointer, not this wrapper.
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(rawPointer));
    }
    
    public UserBehaviorDeliveryBridge(@NonNull
    BridgeConfig config) {
        super();
        this.pointer = null;
        // With a null pointer, the registered action frees nothing when it runs.
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(null));
    }

    public static final AtomicLong accessCallCounter(UserBehaviorDeliveryBridge bridge) {
        return bridge.callCounter;
    }

    public static final CleanerFacade.Cleanable accessCleaner(UserBehaviorDeliveryBridge bridge) {
        return bridge.cleaner;
    }
    
    @Override
    public synchronized void close() {
        // Delegates to destroy. Because destroy is guarded by wasDestroyed, repeated close calls
        // do nothing further.
        destroy();
    }
    
    @Override
    public void destroy() {
        // Example: with one call in flight the counter is 2. destroy lowers it to 1, then that
        // call's finally lowers it to 0 and cleans. A second destroy fails the compareAndSet and
        // leaves the counter alone.
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleaner.clean();
        }
    }
    
    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return cleaner;
    }
    
    @Nullable
    public final Pointer getPointer() {
        return pointer;
    }
    
    @NonNull
    public final Pointer clonePointer() {
        ErrorHandler handler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer current = pointer;
        // Throws NullPointerException when pointer is null, before any native call is made.
        Objects.requireNonNull(current);
        // Native calls receive this cloned pointer rather than the field itself.
        Pointer cloned = lib.uniffi_qw_ffi_fn_clone_userbehaviordeliverybridge(current, status);
        Qw_ffiKt.uniffiCheckCallStatus(handler, status);
        return cloned;
    }
    
    @NonNull
    @Override
    public AnalyticsSubmissionResult submit(@NonNull
    AnalyticsSdkHandler handler) {
        AnalyticsSubmissionResultConverter converter = AnalyticsSubmissionResultConverter.INSTANCE;
        while (true) {
            // Loops until it sees 0 (destroyed), reaches the overflow guard, or wins the
            // compareAndSet that adds this call's reference. A lost race simply rereads the
            // counter.
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            // Refuses to increment at Long.MAX_VALUE, so the counter cannot wrap to a negative
            // value.
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                RustBuffer.ByValue value;
                try {
                    Pointer current = clonePointer();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // The handler is lowered by CallbackConverter before it crosses to native
                    // code.
                    value = UniffiLib.Companion.getINSTANCE()
                            .uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_submit(current,
                            CallbackConverter.INSTANCE.lower(handler), status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    // Runs even when the native call or status check throws, so a failed call
                    // still drops its reference. If destroy happened meanwhile, this release is
                    // the one that cleans.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                // Lifting happens after the reference is released. It works on the returned buffer
                // only, not on the native object.
                return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, value);
            }
        }
        // Reached only after the loop found the counter at 0.
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }
    
    @Override
    public void flush() {
        // The counter keeps the native object alive while the call runs; the last release frees it.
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
                    Pointer current = clonePointer();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // Calls the native discard method. Nothing is returned, so only the status is
                    // checked.
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_discard(current, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
    }
    
    /**
     * Runs block with a cloned pointer under the same counting scheme, so the native object stays
     * alive while the block runs. The block's result is returned unchanged.
     */
    public final <R extends java.lang.Object>R withPointer(@NonNull
    kotlin.jvm.functions.Function1<? super com.sun.jna.Pointer, ? extends R> block) {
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
                    return block.invoke(clonePointer());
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
    
    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/UserBehaviorDeliveryBridge$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/UserBehaviorDeliveryBridge$UniffiCleanAction\n*L\n58409#1:137862\n58409#1:137863,4\n*E\n")
    public static final class CleanAction implements Runnable {
        @Nullable
        public final Pointer pointer;
        
        public CleanAction(@Nullable
        Pointer pointer) {
            super();
            this.pointer = pointer;
        }
        
        @Override
        public void run() {
            Pointer current = pointer;
            // A null pointer, as stored by the BridgeConfig constructor, leaves nothing to free.
            if (current != null) {
                ErrorHandler handler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                // Frees the native object, then checks the status like any other call.
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_userbehaviordeliverybridge(current, status);
                Qw_ffiKt.uniffiCheckCallStatus(handler, status);
            }
        }
    }
    
    public static final class Companion {
        
        public Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            super();
        }

        public Companion(int i) {
            super();
        }
    }
}
