/*
 * Wraps a native listener handle and forwards events to it through UniffiLib, using callCounter as
 * a reference count so the native object is released only after destroy and every call in progress
 * have finished. onEvent and useHandle each raise the count, clone the handle with cloneHandle,
 * make the call and lower the count again in a finally block. destroy removes the count the object
 * started with, and only once. Whichever step brings the count to zero calls cleanable.clean,
 * which runs a UniffiCleanAction to free the stored pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.WorkspaceDirectorySubscriptionInterface;
import unnamed.BridgeConfig;
import com.alibaba.dalrinia.core.Disposable;
import unnamed.Failures;
import unnamed.ChatFileUploadState;
import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatFileUploadListenerImpl\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n19978#1,11:137867\n19991#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatFileUploadListenerImpl\n*L\n20017#1:137867,11\n20017#1:137883,2\n20010#1:137862\n20010#1:137863,4\n20018#1:137878\n20018#1:137879,4\n*E\n")
public class ChatFileUploadListenerImpl implements WorkspaceDirectorySubscriptionInterface, AutoCloseable, Disposable {
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Set by the first destroy, so that later destroy or close calls do not remove the object's
     * own count a second time.
     */
    @NonNull
    public final AtomicBoolean wasDestroyed;

    // Starts at 1 for the object itself; every call in progress adds one more.
    @NonNull
    public final AtomicLong callCounter;

    /**
     * Native handle given at construction; it is null only for instances built with the
     * BridgeConfig constructor.
     */
    @Nullable
    public final Pointer pointer;

    /**
     * Registered with the library cleaner together with a UniffiCleanAction that holds the same
     * pointer; calling clean is how this class releases the native object.
     */
    @NonNull
    public final CleanerFacade.Cleanable cleanable;

    public ChatFileUploadListenerImpl(@NonNull Pointer pointer) {
        this.pointer = pointer;
        this.wasDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);

        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(this.pointer));
    }

    /**
     * Builds an instance with no native pointer, so its clean action has nothing to free; the
     * BridgeConfig argument is not stored.
     */
    public ChatFileUploadListenerImpl(@NonNull BridgeConfig noPointer) {
        this.pointer = null;
        this.wasDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);

        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(this.pointer));
    }

    /**
     * Static accessors that return the counter and the cleanable of a given instance.
     */
    public static final AtomicLong access$getCallCounter(final ChatFileUploadListenerImpl $this) {
        return $this.callCounter;
    }

    public static final CleanerFacade.Cleanable access$getCleanable(final ChatFileUploadListenerImpl $this) {
        return $this.cleanable;
    }

    @Override
    public void onEvent(@NonNull ChatFileUploadState event) {
        // Calling getClass on a null event throws NullPointerException here, before the counter is
        // touched.
        event.getClass();
        // Retries whenever another thread changes the counter between get and compareAndSet, so
        // each successful pass adds exactly one.
        while (true) {
            final long currentCount = this.callCounter.get();
            // Zero means destroy and all earlier calls have finished and the object was cleaned,
            // so no new call may start.
            if (currentCount == 0L) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return;
            } else {
                // Refuses to increment at Long.MAX_VALUE rather than let the count wrap to a
                // negative value.
                if (currentCount == Long.MAX_VALUE) {
                    Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                    return;
                }

                if (this.callCounter.compareAndSet(currentCount, currentCount + 1L)) break;
            }
        }

        try {
            // The native method receives a clone of the handle, not the stored pointer itself.
            Pointer pointer = this.cloneHandle();
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib lib = UniffiLib.Companion.getINSTANCE();
            RecordConverter9.INSTANCE.getClass();
            // RecordConverter9 lowers the event into a RustBuffer, and the native call records its
            // outcome in status, which uniffiCheckCallStatus then checks with ErrorHandler.
            lib.uniffi_qw_ffi_fn_method_chatfileuploadlistener_on_event(pointer, RecordConverter9.INSTANCE.lowerIntoRustBuffer(event), status);
            Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        } finally {
            // Runs even when the native call or the status check throws. Example: the count is 1,
            // onEvent raises it to 2, destroy runs meanwhile and lowers it to 1, then this
            // decrement reaches 0 and this call performs the clean.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean();
            }
        }
    }

    /**
     * Only this delegation is synchronized; destroy itself relies on its atomic fields.
     */
    @Override
    public synchronized void close() {
        this.destroy();
    }

    @Override
    public void destroy() {
        // Only the first caller wins the compareAndSet. Its decrement removes the initial count of
        // 1, and the clean happens here only if no call is in progress at that moment.
        if (this.wasDestroyed.compareAndSet(false, true) &&
                this.callCounter.decrementAndGet() == 0L) {
            this.cleanable.clean();
        }
    }

    /**
     * Uses the same counting protocol as onEvent, but passes a cloned handle to block and returns
     * whatever block returns. It returns null when the destroyed or overflow check fails.
     */
    public final <R> R useHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
        block.getClass();
        while (true) {
            final long currentCount = this.callCounter.get();
            if (currentCount == 0L) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return null;
            } else {
                if (currentCount == Long.MAX_VALUE) {
                    Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                    return null;
                }

                if (this.callCounter.compareAndSet(currentCount, currentCount + 1L)) break;
            }
        }

        try {
            return block.invoke(this.cloneHandle());
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean();
            }
        }
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleanable() {
        return this.cleanable;
    }

    @Nullable
    public final Pointer getPointer() {
        return this.pointer;
    }

    /**
     * Leaves callCounter untouched; onEvent and useHandle call it only after raising the count. A
     * null pointer fails at getClass with NullPointerException before the native clone is
     * attempted.
     */
    @NonNull
    public final Pointer cloneHandle() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer pointer = this.pointer;
        pointer.getClass();
        Pointer result = lib.uniffi_qw_ffi_fn_clone_chatfileuploadlistener(pointer, status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return result;
    }

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatFileUploadListenerImpl$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatFileUploadListenerImpl$UniffiCleanAction\n*L\n20002#1:137862\n20002#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {
        @Nullable
        public final Pointer pointer;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            Pointer pointer;
            pointer = this.pointer;
            // Skips the native free for the pointerless instances made by the BridgeConfig
            // constructor.
            if (pointer != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_chatfileuploadlistener(pointer, status);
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
