/*
 * Wraps a native subscription handle reached through UniffiLib and keeps it alive with a reference
 * count, so that in-flight calls and disposal can overlap. callCount starts at 1 for the owner.
 * Each call made through shutdown or withHandle raises the count before it uses a cloned handle
 * and lowers it afterwards. destroy drops the owner's reference once, guarded by destroyed.
 * Whichever decrement reaches zero runs cleanable, which was registered with a UniffiCleanAction
 * that frees the native pointer. Once the count is zero, further calls report that the object has
 * already been destroyed.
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
import unnamed.Shutdownable2;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteHistorySubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n33844#1,11:137867\n33857#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteHistorySubscription\n*L\n33886#1:137867,11\n33886#1:137883,2\n33876#1:137862\n33876#1:137863,4\n33887#1:137878\n33887#1:137879,4\n*E\n")
public class DesktopRemoteHistorySubscription implements Disposable, AutoCloseable, Shutdownable2 {

    /**
     * Number of live references: 1 held by the owner until destroy, plus one for each call in
     * progress. Zero means the native object has been released.
     */
    @NonNull
    public final AtomicLong callCount;

    @NonNull
    public final CleanerFacade.Cleanable cleanable;

    /**
     * Set by destroy so that the owner's reference is dropped at most once, even if destroy or
     * close is called repeatedly.
     */
    @NonNull
    public final AtomicBoolean destroyed;

    @Nullable
    public final Pointer handle;

    @NonNull
    public static final Companion DEFAULT = new Companion(0);

    @Override
    public void shutdown() {
        // Compare-and-set retry loop. It reads the count and refuses if it is 0 (already released)
        // or Long.MAX_VALUE (an increment would overflow). Otherwise it tries to bump the count
        // and loops again if another thread changed it first.
        while (true) {
            long longBeforeIncrement = this.callCount.get();
            if (longBeforeIncrement == 0) {
                break;
            }
            if (longBeforeIncrement == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return;
            }
            if (this.callCount.compareAndSet(longBeforeIncrement, 1 + longBeforeIncrement)) {
                try {
                    Pointer cloneHandle = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus _status = new UniffiRustCallStatus();
                    // The cloned handle is passed to the native shutdown function. _status
                    // collects the native outcome, which uniffiCheckCallStatus then inspects with
                    // ErrorHandler.
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_desktopremotehistorysubscription_shutdown(cloneHandle, _status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, _status);
                } finally {
                    // Releases this call's reference. If destroy ran in the meantime, this
                    // decrement reaches zero and this call frees the native object.
                    if (this.callCount.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
    }

    public static final AtomicLong accessCallCount(DesktopRemoteHistorySubscription subscription) {
        return subscription.callCount;
    }

    public static final CleanerFacade.Cleanable accessCleanable(DesktopRemoteHistorySubscription subscription) {
        return subscription.cleanable;
    }

    @Nullable
    public final Pointer getHandle() {
        return this.handle;
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleanable$qw_ffi_qtdesktop() {
        return this.cleanable;
    }

    /**
     * Builds an instance with a null handle; its UniffiCleanAction gets null, so the cleanup makes
     * no native free call.
     */
    public DesktopRemoteHistorySubscription(@NonNull BridgeConfig config) {
        this.handle = null;
        this.destroyed = new AtomicBoolean(false);
        this.callCount = new AtomicLong(1);
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * Takes ownership of pointer: the cleanup registered here frees it once the reference count
     * reaches zero.
     */
    public DesktopRemoteHistorySubscription(@NonNull Pointer pointer) {
        this.handle = pointer;
        this.destroyed = new AtomicBoolean(false);
        this.callCount = new AtomicLong(1);
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteHistorySubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteHistorySubscription$UniffiCleanAction\n*L\n33868#1:137862\n33868#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {

        @Nullable
        public final Pointer pointer;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            Pointer pointer = this.pointer;
            // A null pointer, as set by the BridgeConfig constructor, means there is nothing to
            // free.
            if (pointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus _status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_desktopremotehistorysubscription(pointer, _status);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, _status);
            }
        }
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // The compareAndSet lets repeated destroy calls decrement only once. For example, with one
        // call in flight the count is 2; destroy takes it to 1, and that call's finally block
        // takes it to 0 and cleans.
        if (this.destroyed.compareAndSet(false, true) && this.callCount.decrementAndGet() == 0) {
            this.cleanable.clean();
        }
    }

    public final <R> R withHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
        // Holds a call reference while the block runs so the handle is not freed underneath it.
        while (true) {
            long longBeforeIncrement = this.callCount.get();
            if (longBeforeIncrement == 0) {
                break;
            }
            if (longBeforeIncrement == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
            if (this.callCount.compareAndSet(longBeforeIncrement, 1 + longBeforeIncrement)) {
                try {
                    // The block receives a fresh clone from cloneHandle rather than the stored
                    // handle.
                    return block.invoke(cloneHandle());
                } finally {
                    if (this.callCount.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
        Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
        return null;
    }

    @NonNull
    public final Pointer cloneHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer pointer = lib.uniffi_qw_ffi_fn_clone_desktopremotehistorysubscription(Objects.requireNonNull(handle), _status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, _status);
        return pointer;
    }
}
