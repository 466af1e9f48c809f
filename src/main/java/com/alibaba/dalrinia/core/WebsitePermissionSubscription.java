/*
 * Wraps a native website permission subscription handle and uses a reference count to keep it
 * alive while calls are using it. refCount starts at 1 for the wrapper itself. Each call through
 * withHandle or shutdown adds one for its duration, and destroy or close removes the wrapper's own
 * count once, guarded by closed. Whichever path brings the count to 0 calls cleaner.clean(), which
 * was registered with a UniffiCleanAction holding the same handle. Calls made after the count
 * reaches 0 go to Failures.fail.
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
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ShutdownHandler;

public class WebsitePermissionSubscription implements com.alibaba.dalrinia.core.Disposable, java.lang.AutoCloseable, ShutdownHandler {
    @NonNull
    public static final com.alibaba.dalrinia.core.WebsitePermissionSubscription.Companion Companion = new com.alibaba.dalrinia.core.WebsitePermissionSubscription.Companion(0);
    @NonNull
    public final java.util.concurrent.atomic.AtomicBoolean closed;
    @NonNull
    public final java.util.concurrent.atomic.AtomicLong refCount;
    @Nullable
    public final com.sun.jna.Pointer handle;
    @NonNull
    public final com.alibaba.dalrinia.core.CleanerFacade.Cleanable cleaner;
    
    /**
     * This form stores no handle, so its clean action has nothing to free and cloneHandle throws
     * at requireNonNull.
     */
    public WebsitePermissionSubscription(@NonNull
    BridgeConfig noPointer) {
        this.closed = new AtomicBoolean(false);
        refCount = new AtomicLong(1L);
        handle = null;
        cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }
    
    public static final AtomicLong refCountOf(WebsitePermissionSubscription subscription) {
        return subscription.refCount;
    }
    
    public static final CleanerFacade.Cleanable cleanerOf(WebsitePermissionSubscription subscription) {
        return subscription.cleaner;
    }
    
    @java.lang.Override()
    public synchronized void close() {
        destroy();
    }
    
    @java.lang.Override()
    public void destroy() {
        // The compareAndSet lets destroy release the wrapper's own reference at most once, so
        // repeated close or destroy calls cannot take away counts held by running calls. Example:
        // with one call in progress the count is 2. destroy takes it to 1, and that call's finally
        // block takes it to 0 and cleans.
        if (closed.compareAndSet(false, true) && refCount.decrementAndGet() == 0L) {
            cleaner.clean();
        }
    }
    
    /**
     * Runs the block with a cloned native handle while holding a call reference,
     * so the object cannot be freed during the call.
     */
    public final <R>R withHandle(@NonNull
    kotlin.jvm.functions.Function1<? super com.sun.jna.Pointer, ? extends R> block) {
        // Loops until it either reserves a call reference or finds the count already at 0. A
        // failed compareAndSet means another thread changed the count, so the loop reads it again.
        while (true) {
            long count = refCount.get();
            if (count == 0L) {
                break;
            }
            // Long.MAX_VALUE cannot be incremented without wrapping to a negative count, so the
            // call is refused instead.
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            // The increment happens before cloneHandle, so the handle cannot be freed while it is
            // being cloned or used by block.
            if (refCount.compareAndSet(count, 1L + count)) {
                try {
                    return block.invoke(cloneHandle());
                } finally {
                    // If destroy ran during the call, this decrement is the last one, and this
                    // thread triggers the cleanup.
                    if (refCount.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }
    
    @NonNull
    public final com.alibaba.dalrinia.core.CleanerFacade.Cleanable getCleaner() {
        return cleaner;
    }
    
    @Nullable
    public final com.sun.jna.Pointer getHandle() {
        return handle;
    }
    
    @NonNull
    public final com.sun.jna.Pointer cloneHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        // An object built from BridgeConfig has a null handle, so requireNonNull throws
        // NullPointerException here.
        Pointer current = Objects.requireNonNull(handle);
        // Callers receive the pointer returned by the native clone call, not the stored handle
        // itself.
        Pointer pointer = lib.uniffi_qw_ffi_fn_clone_desktopwebsitepermissionsubscription(current, status);
        // The call status is checked right after the native call and before the pointer is handed
        // back.
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return pointer;
    }
    
    /**
     * Uses the same reservation loop as withHandle, written inline. On success it runs the native
     * shutdown once with a cloned handle and returns, and the finally block releases the reference
     * even if the status check fails.
     */
    @java.lang.Override()
    public void shutdown() {
        while (true) {
            long count = refCount.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return;
            }
            if (refCount.compareAndSet(count, 1L + count)) {
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE()
                            .uniffi_qw_ffi_fn_method_desktopwebsitepermissionsubscription_shutdown(pointer, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (refCount.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
    }
    
    public WebsitePermissionSubscription(@NonNull
    com.sun.jna.Pointer pointer) {
        this.closed = new AtomicBoolean(false);
        refCount = new AtomicLong(1L);
        handle = pointer;
        // The clean action receives the same pointer, so it can free it once the wrapper's count
        // reaches 0.
        cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }
    
    public static final class Companion {
        
        public Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
        }
        
        public Companion(int unused) {
        }
    }
    
    /**
     * Frees the native object once the wrapper is cleaned up.
     */
    public static final class UniffiCleanAction implements java.lang.Runnable {
        @Nullable
        public final com.sun.jna.Pointer handle;
        
        public UniffiCleanAction(@Nullable
        com.sun.jna.Pointer pointer) {
            handle = pointer;
        }
        
        @java.lang.Override()
        public void run() {
            Pointer pointer = handle;
            // A null handle, as set by the BridgeConfig constructor, leaves nothing to free, so
            // run does nothing.
            if (pointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_desktopwebsitepermissionsubscription(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            }
        }
    }
}
