/*
 * Wraps a native catalog subscription handle and controls when it is freed, using a reference
 * count that starts at 1 for the object's own reference. destroy and close drop that reference
 * once. callWithHandle and shutdown each add a temporary reference for the length of a native call
 * and pass that call a cloned handle. Whichever step brings the count to zero calls
 * cleanable.clean(), which runs UniffiCleanAction and frees the pointer through the native free
 * function. A destroy during an in-flight call therefore defers the free until that call returns.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.Failures;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Shutdownable;
import kotlin.jvm.internal.DefaultConstructorMarker;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteCatalogSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n30202#1,11:137867\n30215#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteCatalogSubscription\n*L\n30244#1:137867,11\n30244#1:137883,2\n30234#1:137862\n30234#1:137863,4\n30245#1:137878\n30245#1:137879,4\n*E\n")
public class DesktopRemoteCatalogSubscription implements Disposable, AutoCloseable, Shutdownable {
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Releases the owning reference at most once, so a repeated destroy or close does not
     * decrement the count again.
     */
    @NonNull
    public final AtomicBoolean isDestroyed;
    /**
     * Counts the owner reference plus in-flight calls; zero means clean() has been called and the
     * handle must not be used.
     */
    @NonNull
    public final AtomicLong refCount;
    @Nullable
    public final Pointer pointer;
    @NonNull
    public final CleanerFacade.Cleanable cleanable;

    public static final AtomicLong refCountOf(DesktopRemoteCatalogSubscription subscription) {
        return subscription.refCount;
    }

    public static final CleanerFacade.Cleanable cleanableOf(DesktopRemoteCatalogSubscription subscription) {
        return subscription.cleanable;
    }

    @Override
    public synchronized void close() {
        this.destroy();
    }

    @Override
    public void destroy() {
        // With one call in progress the count is 2. destroy drops it to 1 and does not clean; the
        // call's finally block then takes it to 0 and cleans.
        if (this.isDestroyed.compareAndSet(false, true) && this.refCount.decrementAndGet() == 0L) {
            this.cleanable.clean();
        }

    }

    /**
     * Runs block with a cloned handle while holding a temporary reference, and returns the block's
     * result. The loop retries the compareAndSet whenever another thread changed the count in
     * between.
     */
    public final <R> R callWithHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
        block.getClass();
        while (true) {
            long count = this.refCount.get();
            if (count == 0L) {
                break;
            }
            // Stops before incrementing past Long.MAX_VALUE, which would wrap the count negative.
            if (count == Long.MAX_VALUE) {
                Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
            // Hold a call reference so the handle cannot be freed while in use.
            if (this.refCount.compareAndSet(count, 1L + count)) {
                try {
                    return block.invoke(this.cloneHandle());
                } finally {
                    // The finally block releases the temporary reference even if block throws, and
                    // cleans if this was the last reference.
                    if (this.refCount.decrementAndGet() == 0L) {
                        this.cleanable.clean();
                    }
                }
            }
        }
        Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
        return null;
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return this.cleanable;
    }

    @Nullable
    public final Pointer getHandle() {
        return this.pointer;
    }

    /**
     * Asks the native library for a clone of the stored handle. A fresh call status is passed in
     * and checked by uniffiCheckCallStatus with ErrorHandler before the clone is returned.
     */
    @NonNull
    public final Pointer cloneHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer handle = this.getHandle();
        // A null handle throws NullPointerException here, before reaching native code.
        handle.getClass();
        Pointer clone = lib.uniffi_qw_ffi_fn_clone_desktopremotecatalogsubscription(handle, status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return clone;
    }

    /**
     * Uses the same reference protocol as callWithHandle, invoking the native shutdown method on a
     * cloned handle and checking its call status.
     */
    @Override
    public void shutdown() {
        while (true) {
            long count = this.refCount.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
                return;
            }
            if (this.refCount.compareAndSet(count, 1L + count)) {
                try {
                    Pointer handle = this.cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_desktopremotecatalogsubscription_shutdown(handle, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        this.cleanable.clean();
                    }
                }
                // Returns after the single successful call; without this return the loop would
                // read the count again and call shutdown a second time.
                return;
            }
        }
        Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
    }

    public DesktopRemoteCatalogSubscription(@NonNull Pointer pointer) {
        pointer.getClass();
        this.isDestroyed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1L);
        this.pointer = pointer;
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new DesktopRemoteCatalogSubscription.UniffiCleanAction(pointer));
    }

    /**
     * This constructor only null-checks config and stores no pointer, so its clean action has
     * nothing to free.
     */
    public DesktopRemoteCatalogSubscription(@NonNull BridgeConfig config) {
        config.getClass();
        this.isDestroyed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1L);
        this.pointer = null;
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new DesktopRemoteCatalogSubscription.UniffiCleanAction((Pointer)null));
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(int unused) {
            this();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteCatalogSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteCatalogSubscription$UniffiCleanAction\n*L\n30226#1:137862\n30226#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {
        @Nullable
        public final Pointer pointer;

        @Override
        public void run() {
            // With a null pointer run does nothing, which is the case for objects built from
            // BridgeConfig.
            if (this.pointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_desktopremotecatalogsubscription(this.pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            }

        }

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }
    }
}
