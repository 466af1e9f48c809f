/*
 * Wraps a native account-profile subscription handle in a reference-counted Java object whose
 * native memory is freed through a registered cleanable. refCount starts at 1 for the owner.
 * callWithHandle and shutdown raise it for the length of one native call. destroy and close drop
 * the owner's share once, guarded by the closed flag. Whichever path brings the count to zero
 * calls cleanable.clean(), which runs UniffiCleanAction to free the native object. Native calls
 * receive a handle from cloneHandle rather than the stored pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Shutdownable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/AccountProfileSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n13632#1,11:137867\n13645#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/AccountProfileSubscription\n*L\n13674#1:137867,11\n13674#1:137883,2\n13664#1:137862\n13664#1:137863,4\n13675#1:137878\n13675#1:137879,4\n*E\n")
public class AccountProfileSubscription implements Disposable, AutoCloseable, Shutdownable {
    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    public final AtomicBoolean closed;
    @NonNull
    public final CleanerFacade.Cleanable cleanable;
    @NonNull
    public final AtomicLong refCount;
    @Nullable
    public final Pointer pointerOrNull;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleanable() {
        return this.cleanable;
    }

    @Nullable
    public final Pointer getHandle() {
        return this.pointerOrNull;
    }

    /**
     * Asks the native library for a new handle to the same object and returns it after the status
     * written by the native call is passed to uniffiCheckCallStatus. Requires pointerOrNull to be
     * non-null: thisPtr.getClass() throws NullPointerException before any native call.
     */
    @NonNull
    public final Pointer cloneHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer thisPtr = this.pointerOrNull;
        thisPtr.getClass();
        Pointer pointer = lib.uniffi_qw_ffi_fn_clone_accountprofilesubscription(thisPtr, uniffiRustCallStatus);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
        return pointer;
    }

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/AccountProfileSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/AccountProfileSubscription$UniffiCleanAction\n*L\n13656#1:137862\n13656#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {

        @Nullable
        public final Pointer handle;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.handle = pointer;
        }

        @Override
        public void run() {
            Pointer pointer = this.handle;
            // A wrapper made from a BridgeConfig registers a null handle, so running its clean
            // action makes no native call.
            if (pointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_accountprofilesubscription( pointer, uniffiRustCallStatus);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
            }
        }
    }

    /**
     * Builds a wrapper with no native object: pointerOrNull stays null and the clean action
     * receives null. The config is only null-checked.
     */
    public AccountProfileSubscription(@NonNull BridgeConfig config) {
        config.getClass();
        this.closed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1);
        this.pointerOrNull = null;
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    /**
     * Takes ownership of an existing native pointer. The count starts at 1 for this owner, and the
     * same pointer goes to the clean action that frees it.
     */
    public AccountProfileSubscription(@NonNull Pointer pointer) {
        pointer.getClass();
        this.closed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1);
        this.pointerOrNull = pointer;
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    public static final AtomicLong access$getRefCount(AccountProfileSubscription subscription) {
        return subscription.refCount;
    }

    public static final CleanerFacade.Cleanable access$getCleanable(AccountProfileSubscription subscription) {
        return subscription.cleanable;
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    /**
     * Runs block with a cloned native handle while holding a temporary reference, and returns the
     * block's result. The loop retries the compare-and-set until it wins or sees zero. For
     * example, with refCount 1 the count moves to 2 and the block runs. The finally then drops it
     * back to 1, or to 0 if destroy ran meanwhile, in which case this call performs the cleanup.
     */
    public final <R> R callWithHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
        Function1<? super Pointer, ? extends R> block2 = block;
        block.getClass();
        while (true) {
            long current = this.refCount.get();
            if (current == 0L) {
                break;
            }
            // Refuses to increment past Long.MAX_VALUE, where the next step would wrap the count
            // to a negative value.
            if (current == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
            // The raised count keeps the native object alive while the block runs.
            if (this.refCount.compareAndSet(current, 1 + current)) {
                try {
                    return block2.invoke(cloneHandle());
                } finally {
                    if (this.refCount.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
        // Reached only after the loop has seen a count of zero.
        Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
        return null;
    }

    @Override
    public void destroy() {
        // With no calls in flight the count goes from 1 to 0 and the native object is freed here.
        // Otherwise the last in-flight call to finish frees it.
        if (this.closed.compareAndSet(false, true)) {
            if (this.refCount.decrementAndGet() == 0) {
                this.cleanable.clean();
            }
        }
    }

    @Override
    public void shutdown() {
        // Uses the same acquire-call-release pattern as callWithHandle, specialised to the native
        // shutdown method. It returns after one native call whose status is checked, and a zero
        // count ends in the destroyed failure.
        while (true) {
            long current = this.refCount.get();
            if (current == 0L) {
                break;
            }
            if (current == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return;
            }
            if (this.refCount.compareAndSet(current, 1 + current)) {
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_accountprofilesubscription_shutdown(pointer, uniffiRustCallStatus);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                } finally {
                    if (this.refCount.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
    }
}
