/*
 * Wraps a native object handle and counts references so the native object is freed only after its
 * owner and every in-flight call have let go. refCount starts at 1 for the owner. withHandle and
 * shutdown each raise it around a native call made on a freshly cloned handle, then lower it
 * again. destroy lowers it once, guarded by the closed flag. Whichever decrement reaches zero
 * calls cleaner.clean(), the Cleanable bound at construction to a UniffiCleanAction that frees the
 * handle.
 */
package com.alibaba.dalrinia.core;

import unnamed.Failures;
import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Shutdownable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ArtifactLoadingSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n14121#1,11:137867\n14134#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ArtifactLoadingSubscription\n*L\n14160#1:137867,11\n14160#1:137883,2\n14153#1:137862\n14153#1:137863,4\n14161#1:137878\n14161#1:137879,4\n*E\n")
public class ArtifactLoadingSubscription implements Disposable, AutoCloseable, Shutdownable {

    @NonNull
    public static final ArtifactLoadingSubscription.Companion Companion = new ArtifactLoadingSubscription.Companion(0);

    /**
     * Set once by destroy so that repeated destroy or close calls never subtract the owner's
     * reference a second time.
     */
    @NonNull
    public final AtomicBoolean closed;

    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    /**
     * Starts at 1 for the owner. Each running withHandle or shutdown adds one. A value of 0 means
     * the clean action has been triggered, and every later call is refused.
     */
    @NonNull
    public final AtomicLong refCount;

    /**
     * Native pointer owned by this wrapper. It is given to the native side only to be cloned, and
     * the calls themselves receive the clone.
     */
    @Nullable
    public final Pointer handle;

    /**
     * The config argument is not read. handle stays null, and the UniffiCleanAction registered
     * here has nothing to free.
     */
    public ArtifactLoadingSubscription(@NonNull BridgeConfig config) {
        this.closed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1L);
        this.handle = null;
        // The Cleanable returned here is the one that destroy, withHandle and shutdown call once
        // refCount falls to zero.
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    public ArtifactLoadingSubscription(@NonNull Pointer handle) {
        this.closed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1L);
        this.handle = handle;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(handle));
    }

    public static final AtomicLong accessRefCount(ArtifactLoadingSubscription subscription) {
        return subscription.refCount;
    }

    public static final CleanerFacade.Cleanable accessCleaner(ArtifactLoadingSubscription subscription) {
        return subscription.cleaner;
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
     * Asks the native library for a new copy of the handle and returns it. The status filled in by
     * the call is then checked through ErrorHandler before the pointer is handed back.
     */
    @NonNull
    public final Pointer cloneHandle() {
        ErrorHandler errHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer handle = this.handle;
        // Dereferences handle, so a wrapper built from a BridgeConfig fails here with a
        // NullPointerException before any native call is made.
        handle.getClass();
        Pointer uniffiRustCall = lib.uniffi_qw_ffi_fn_clone_artifactloadingsubscription(handle, status);
        Qw_ffiKt.uniffiCheckCallStatus(errHandler, status);
        return uniffiRustCall;
    }

    @Override
    public void destroy() {
        // Only the first caller wins the compareAndSet. If a withHandle call is still running, the
        // count is above 1, and that call's finally block does the clean. Example: the count is 2
        // during a call, destroy makes it 1, and the call ending makes it 0 and frees the object.
        if (this.closed.compareAndSet(false, true) && this.refCount.decrementAndGet() == 0) {
            this.cleaner.clean();
        }
    }

    /** Runs the block with a cloned handle while holding a call reference on this object. */
    public final <R> R withHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
        block.getClass();
        long count;
        // The compare-and-set loop increments only while the count is neither 0 (already freed)
        // nor Long.MAX_VALUE (the increment would overflow). If another thread changes the value
        // in between, compareAndSet fails and the count is re-read.
        do {
            count = this.refCount.get();
            if (count == 0) {
                Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
                // This null return is reached only if Failures.fail returns instead of throwing.
                return null;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
        } while (!this.refCount.compareAndSet(count, count + 1));
        try {
            // A new clone is made for every call, so block never receives this.handle itself.
            return block.invoke(cloneHandle());
        } finally {
            // The finally block runs even when cloneHandle or block throws, so the reference taken
            // above is always released. If destroy ran meanwhile, this decrement may be the one
            // that frees the object.
            if (this.refCount.decrementAndGet() == 0) {
                this.cleaner.clean();
            }
        }
    }

    /**
     * Uses the same hold-and-release pattern as withHandle, around the native shutdown method,
     * which receives a cloned handle.
     */
    @Override
    public void shutdown() {
        long count;
        do {
            count = this.refCount.get();
            if (count == 0) {
                Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return;
            }
        } while (!this.refCount.compareAndSet(count, count + 1));
        try {
            Pointer handle = cloneHandle();
            ErrorHandler errHandler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_artifactloadingsubscription_shutdown(handle, status);
            Qw_ffiKt.uniffiCheckCallStatus(errHandler, status);
        } finally {
            if (this.refCount.decrementAndGet() == 0) {
                this.cleaner.clean();
            }
        }
    }

    /**
     * synchronized serializes only close callers. Direct destroy calls rely on the atomic flag
     * alone.
     */
    @Override
    public synchronized void close() {
        destroy();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ArtifactLoadingSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ArtifactLoadingSubscription$UniffiCleanAction\n*L\n14145#1:137862\n14145#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {
        @Nullable
        public final Pointer pointer;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        /**
         * Registered as the cleanup action in both constructors. It calls the native free function
         * on the stored pointer and then checks the call status. A null pointer makes it do
         * nothing.
         */
        @Override
        public void run() {
            Pointer pointer = this.pointer;
            if (pointer != null) {
                ErrorHandler errHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_artifactloadingsubscription(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(errHandler, status);
            }
        }
    }
}
