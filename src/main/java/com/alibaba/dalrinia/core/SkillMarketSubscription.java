/*
 * Wraps a native subscription object, held as a JNA Pointer, and controls its lifetime with a
 * reference count. The count starts at 1 for the owner. useHandle and shutdown each add one for
 * the length of a native call and remove it afterwards, and destroy or close drops the owner's
 * reference once. Whichever release brings the count to 0 runs the Cleanable registered with
 * UniffiLib's cleaner for this instance, and its CleanAction frees the native object. Once the
 * count is 0, useHandle and shutdown refuse to run and report that the object was already
 * destroyed.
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

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SkillMarketSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n57542#1,11:137867\n57555#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SkillMarketSubscription\n*L\n57584#1:137867,11\n57584#1:137883,2\n57574#1:137862\n57574#1:137863,4\n57585#1:137878\n57585#1:137879,4\n*E\n")
public class SkillMarketSubscription implements Disposable, AutoCloseable, Shutdownable {
    /**
     * This flag ensures the owner's reference is dropped at most once, even if destroy and close
     * are called repeatedly or from several threads.
     */
    @NonNull
    public final AtomicBoolean destroyed;
    /**
     * The count is 1 for the owner plus one for each call in progress. A count of 0 means the
     * native object has been released.
     */
    @NonNull
    public final AtomicLong refCount;
    @NonNull
    public final CleanerFacade.Cleanable cleaner;
    @NonNull
    public static final Companion companion;

    @Override
    public void destroy() {
        // compareAndSet lets only the first caller through. If a call is in progress, the count
        // stays above 0 here, and that call's finally block does the cleaning. For example, the
        // owner's 1 plus one running useHandle makes 2; destroy brings it to 1, and the call's own
        // release then reaches 0 and cleans.
        if (this.destroyed.compareAndSet(false, true) && this.refCount.decrementAndGet() == 0) {
            this.cleaner.clean();
        }
    }

    // Holds a reference on the native object while the block runs; the last release frees it.
    public final <R> R useHandle(@NonNull Function1<? super Pointer, ? extends R> function1) {
        long j;
        // This loop reads the count and retries the compareAndSet if another thread changed it in
        // between. A continue inside a do-while jumps straight to this condition check.
        do {
            j = this.refCount.get();
            // A count of 0 means the native object is already freed, so no new reference may be
            // taken.
            if (j == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return null;
            }
            // Incrementing Long.MAX_VALUE would wrap to a negative count, so the call is refused.
            if (j != Long.MAX_VALUE) {
                continue;
            } else {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
        } while (!this.refCount.compareAndSet(j, j + 1));
        try {
            // The block receives a fresh pointer from cloneHandle, not the stored handle.
            return function1.invoke(cloneHandle());
        } finally {
            // The reference is released in finally, so an exception from the block still drops it,
            // and the last release frees the object.
            if (refCount.decrementAndGet() == 0) {
                this.cleaner.clean();
            }
        }
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    /**
     * This constructor creates an instance with no native handle: handle is null, and the
     * registered CleanAction holds null, so cleaning it makes no native call.
     */
    public SkillMarketSubscription(@NonNull BridgeConfig bridgeConfig) {
        this.destroyed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1);
        this.handle = null;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new CleanAction((Pointer) null));
    }

    public static final AtomicLong refCountOf(SkillMarketSubscription subscription) {
        return subscription.refCount;
    }

    public static final CleanerFacade.Cleanable cleanerOf(SkillMarketSubscription subscription) {
        return subscription.cleaner;
    }

    @Nullable
    public final Pointer getHandle() {
        return this.handle;
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return this.cleaner;
    }

    static {
        companion = new Companion(0);
    }

    @Override
    public void shutdown() {
        long j;
        do {
            j = this.refCount.get();
            if (j == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return;
            }
            if (j != Long.MAX_VALUE) {
                continue;
            } else {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return;
            }
        } while (!this.refCount.compareAndSet(j, j + 1));
        try {
            // shutdown takes a reference the same way useHandle does, and then calls the native
            // shutdown on a cloned pointer.
            Pointer clonedHandle = cloneHandle();
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketsubscription_shutdown(clonedHandle, status);
            // The call status is passed to uniffiCheckCallStatus with ErrorHandler, so a native
            // failure is handled before the reference is released.
            Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        } finally {
            if (refCount.decrementAndGet() == 0) {
                this.cleaner.clean();
            }
        }
    }

    @NonNull
    public final Pointer cloneHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // The native side is asked to clone the stored handle, and the status is checked before
        // the new pointer is returned.
        Pointer clonedHandle = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_clone_skillmarketsubscription(this.handle, status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return clonedHandle;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }

    public SkillMarketSubscription(@NonNull Pointer pointer) {
        this.destroyed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1);
        // The instance takes the given pointer as its handle, and the CleanAction gets the same
        // pointer, so cleaning frees exactly this object.
        this.handle = pointer;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(pointer));
    }

    @Nullable
    public final Pointer handle;

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SkillMarketSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SkillMarketSubscription$UniffiCleanAction\n*L\n57566#1:137862\n57566#1:137863,4\n*E\n")
    public static final class CleanAction implements Runnable {
        @Nullable
        public final Pointer pointer;

        public CleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            Pointer pointer = this.pointer;
            // run frees only a non-null pointer, so instances built without a handle clean up
            // without any native call.
            if (pointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_skillmarketsubscription(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            }
        }
    }
}
