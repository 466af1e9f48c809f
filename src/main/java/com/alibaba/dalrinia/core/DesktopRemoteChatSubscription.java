/*
 * Owns a native chat-subscription object, reached through a JNA pointer, and controls when that
 * object is freed. A call counter starts at 1 for the owner's reference; each native call raises
 * it for the length of the call, and destroy or close drops the owner's share exactly once.
 * Whichever step brings the counter to 0 runs the registered cleanable, whose UniffiCleanAction
 * frees the native object, so a call still in progress keeps the object alive past destroy.
 * Shutdown is the one native method exposed here and runs under the same counter guard.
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
import unnamed.Shutdownable4;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteChatSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n31582#1,11:137867\n31595#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteChatSubscription\n*L\n31624#1:137867,11\n31624#1:137883,2\n31614#1:137862\n31614#1:137863,4\n31625#1:137878\n31625#1:137879,4\n*E\n")
public class DesktopRemoteChatSubscription implements Disposable, AutoCloseable, Shutdownable4 {

    @NonNull
    public static final Companion companion = new Companion(0);

    /**
     * Set by the first destroy, so the owner's reference is released at most one time.
     */
    @NonNull
    public final AtomicBoolean destroyed;

    /**
     * Number of live references: 1 for the owner plus one for each call in progress. A value of 0
     * means the native object has been freed and no further calls may start.
     */
    @NonNull
    public final AtomicLong callCounter;

    /**
     * Null when built from a BridgeConfig; otherwise the pointer passed to the constructor.
     */
    @Nullable
    public final Pointer handle;

    @NonNull
    public final CleanerFacade.Cleanable cleanable;

    /**
     * Cleanup action that holds only the raw pointer, not the wrapper. It frees the native object
     * through the library's free function and then checks the returned status with ErrorHandler.
     */
    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteChatSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteChatSubscription$UniffiCleanAction\n*L\n31606#1:137862\n31606#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {

        @Nullable
        public final Pointer pointer;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            Pointer pointer = this.pointer;
            // A null pointer, as set by the BridgeConfig constructor, skips the native free
            // entirely.
            if (pointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                UniffiLib instanceLazy = UniffiLib.Companion.getINSTANCE();
                instanceLazy.uniffi_qw_ffi_fn_free_desktopremotechatsubscription(pointer, uniffiRustCallStatus);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
            }
        }
    }

    /**
     * The config argument is not read: the handle stays null and the cleanup action gets null, so
     * cleaning frees nothing.
     */
    public DesktopRemoteChatSubscription(@NonNull BridgeConfig bridgeConfig) {
        this.destroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1);
        this.handle = null;
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    public DesktopRemoteChatSubscription(@NonNull Pointer pointer) {
        this.destroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1);
        this.handle = pointer;
        // Registers this instance and its free action with the shared cleaner. The returned
        // cleanable is what destroy and the call guards invoke once the counter reaches 0.
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    public static final AtomicLong getRefCount(DesktopRemoteChatSubscription subscription) {
        return subscription.callCounter;
    }

    public static final CleanerFacade.Cleanable getCleanable(DesktopRemoteChatSubscription subscription) {
        return subscription.cleanable;
    }

    /**
     * Synchronized wrapper over destroy, so try-with-resources releases the owner's reference.
     */
    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        boolean z = false;
        // Only the first destroy passes this compareAndSet, so repeated close or destroy calls
        // cannot decrement the counter twice. With no call in flight the counter goes from 1 to 0
        // and the object is freed here. With one call in flight it goes from 2 to 1, and that
        // call's finally block frees the object instead.
        if (this.destroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0) {
                z = true;
            }
            if (z) {
                this.cleanable.clean();
            }
        }
    }

    /**
     * Runs function1 on a cloned handle while holding a counted reference, and returns whatever
     * function1 returns.
     */
    public final <R> R useHandle(@NonNull Function1<? super Pointer, ? extends R> function1) {
        // Keep the call counter raised while the handle is in use so it is not freed underneath the call.
        while (true) {
            long j = this.callCounter.get();
            // Zero means the object is already freed, so the loop exits to the failure at the end
            // of the method.
            if (j == 0) {
                break;
            }
            if (j == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
            // Succeeds only if no other thread changed the count since it was read; otherwise the
            // loop rereads the counter and retries.
            if (this.callCounter.compareAndSet(j, 1 + j)) {
                try {
                    return function1.invoke(cloneHandle());
                } finally {
                    // Releases this call's reference. If destroy ran during the call, this may be
                    // the last one: the counter goes from 2 to 1 on destroy, and this decrement
                    // takes it to 0 and frees the object.
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
        Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
        return null;
    }

    @NonNull
    public final CleanerFacade.Cleanable getRegisteredCleanable() {
        return this.cleanable;
    }

    @Nullable
    public final Pointer getHandle() {
        return this.handle;
    }

    /**
     * Asks the native library for a clone of the stored handle and checks the call status before
     * returning the clone.
     */
    @NonNull
    public final Pointer cloneHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        Pointer uniffi_qw_ffi_fn_clone_desktopremotechatsubscription = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_clone_desktopremotechatsubscription(this.handle, uniffiRustCallStatus);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
        return uniffi_qw_ffi_fn_clone_desktopremotechatsubscription;
    }

    @Override
    public void shutdown() {
        // Uses the same counted guard as useHandle, written inline, around the native shutdown
        // call on a cloned handle.
        while (true) {
            long j = this.callCounter.get();
            if (j == 0) {
                break;
            }
            if (j == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return;
            }
            if (this.callCounter.compareAndSet(j, 1 + j)) {
                try {
                    Pointer cloneHandle = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_desktopremotechatsubscription_shutdown(cloneHandle, uniffiRustCallStatus);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
                // Returns after one guarded call; the failure below is reached only when the
                // counter was already 0.
                return;
            }
        }
        Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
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
}
