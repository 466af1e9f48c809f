/*
 * Wraps a native subscription handle from the qw_ffi library and ties its lifetime to a reference
 * count that starts at 1 for the owner. Before touching the handle, withHandle and shutdown each
 * add one to the count, and they remove it afterwards. destroy and close remove the owner's
 * reference, and the destroyed flag limits that to once. Whichever decrement brings the count to
 * zero calls the cleaner, whose UniffiCleanAction frees the native handle. Every native call
 * passes a fresh UniffiRustCallStatus, which uniffiCheckCallStatus inspects right after the call
 * returns.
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
import unnamed.HolderInterface;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatModelLoadingSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n20881#1,11:137867\n20894#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatModelLoadingSubscription\n*L\n20920#1:137867,11\n20920#1:137883,2\n20913#1:137862\n20913#1:137863,4\n20921#1:137878\n20921#1:137879,4\n*E\n")
public class ChatModelLoadingSubscription implements Disposable, AutoCloseable, HolderInterface {

    @NonNull
    public static final ChatModelLoadingSubscription.Companion Companion = new ChatModelLoadingSubscription.Companion(0);

    /**
     * Flipped once by destroy, so repeated destroy or close calls release the owner's reference
     * only one time.
     */
    @NonNull
    public final AtomicBoolean destroyed;

    /**
     * Holds 1 for the owner plus one per call in progress; the decrement that reaches zero is the
     * one that frees the native handle.
     */
    @NonNull
    public final AtomicLong refCount;

    @Nullable
    public final Pointer handle;

    /**
     * Registered at construction with a clean action that holds the same pointer as handle;
     * calling clean runs that action.
     */
    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    /**
     * Builds an instance with a null handle, so its clean action has nothing to free.
     */
    public ChatModelLoadingSubscription(@NonNull BridgeConfig config) {
        this.destroyed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1L);
        this.handle = null;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    /**
     * Takes ownership of an existing native handle and passes the same pointer to the clean
     * action, which frees it when the count reaches zero.
     */
    public ChatModelLoadingSubscription(@NonNull Pointer handle) {
        this.destroyed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1L);
        this.handle = handle;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(handle));
    }

    public static final AtomicLong refCountOf(ChatModelLoadingSubscription subscription) {
        return subscription.refCount;
    }

    public static final CleanerFacade.Cleanable cleanerOf(ChatModelLoadingSubscription subscription) {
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

    @NonNull
    public final Pointer cloneHandle() {
        // Asks the native side for another handle to the same object. The status is checked before
        // returning, so a native error surfaces here instead of yielding the pointer.
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer handle = this.handle;
        // Throws NullPointerException on instances created with a null handle.
        Objects.requireNonNull(handle);
        Pointer pointer = lib.uniffi_qw_ffi_fn_clone_chatmodelloadingsubscription(handle, status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return pointer;
    }

    // Runs the block with a cloned handle while holding a reference, releasing native resources on the last release.
    public final <R> R withHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
        // Compare-and-set loop: if another thread changes the count between get and compareAndSet,
        // the loop reads it again and retries.
        while (true) {
            long refcount = this.refCount.get();
            // Zero means the last reference is gone and the handle may already be freed, so no new
            // call may start.
            if (refcount == 0L) {
                break;
            }
            // At Long.MAX_VALUE one more increment would wrap to a negative count.
            if (refcount == 9223372036854775807L) {
                Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
            if (this.refCount.compareAndSet(refcount, refcount + 1)) {
                try {
                    return block.invoke(this.cloneHandle());
                } finally {
                    // If destroy ran while the block was executing, this decrement is the last
                    // one. Trace: owner 1, call raises it to 2, destroy drops it to 1, and this
                    // step takes it to 0 and frees the handle.
                    if (this.refCount.decrementAndGet() == 0) {
                        this.cleaner.clean();
                    }
                }
            }
        }
        // Reached only through the break, that is, when the count was already zero.
        Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
        return null;
    }

    @Override()
    public synchronized void close() {
        // close and destroy share one path, so try-with-resources releases the owner reference
        // exactly as destroy does.
        destroy();
    }

    @Override()
    public void destroy() {
        // Only the first caller wins the flag; later destroy calls leave the count alone.
        if (destroyed.compareAndSet(false, true)) {
            // With no call in progress the count goes from 1 to 0 and the handle is freed now;
            // otherwise the last call to finish frees it.
            if (this.refCount.decrementAndGet() == 0) {
                this.cleaner.clean();
            }
        }
    }

    @Override()
    public void shutdown() {
        // Uses the same counting guard as withHandle, but runs the native shutdown on a cloned
        // handle instead of a caller block.
        while (true) {
            long refcount = this.refCount.get();
            if (refcount == 0L) {
                break;
            }
            if (refcount == 9223372036854775807L) {
                Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
                return;
            }
            if (this.refCount.compareAndSet(refcount, refcount + 1)) {
                try {
                    Pointer handle = this.cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    lib.uniffi_qw_ffi_fn_method_chatmodelloadingsubscription_shutdown(handle, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (this.refCount.decrementAndGet() == 0) {
                        this.cleaner.clean();
                    }
                }
                // Leaves after one successful increment; the loop repeats only when compareAndSet
                // lost a race.
                return;
            }
        }
        Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
    }

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatModelLoadingSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatModelLoadingSubscription$UniffiCleanAction\n*L\n20905#1:137862\n20905#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {

        @Nullable
        public final Pointer handle;

        public UniffiCleanAction(@Nullable Pointer handle) {
            this.handle = handle;
        }

        @Override()
        public void run() {
            Pointer ptr = this.handle;
            // A null pointer, as in instances built from a BridgeConfig, skips the native free
            // call.
            if (ptr != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                lib.uniffi_qw_ffi_fn_free_chatmodelloadingsubscription(ptr, status);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            }
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
