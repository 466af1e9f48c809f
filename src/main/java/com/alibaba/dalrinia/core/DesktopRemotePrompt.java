/*
 * Wraps one native prompt object behind a reference count so that Java calls never use its pointer
 * after it is freed. refCount starts at 1 for the owner's reference. Each accessor and withHandle
 * raises the count in a compare-and-set loop, works on a cloned pointer, checks the native call
 * status and lowers the count again in finally. Whichever decrement reaches zero, from a call or
 * from destroy, calls cleaner.clean, which hands the stored pointer to CleanAction for freeing.
 * Once the count is zero, later calls report that the object has been destroyed.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemotePrompt\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n36398#1,11:137867\n36411#1,2:137883\n36398#1,11:137885\n36411#1,2:137901\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n315#2:137896\n275#2,4:137897\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemotePrompt\n*L\n36440#1:137867,11\n36440#1:137883,2\n36455#1:137885,11\n36455#1:137901,2\n36430#1:137862\n36430#1:137863,4\n36441#1:137878\n36441#1:137879,4\n36456#1:137896\n36456#1:137897,4\n*E\n")
public class DesktopRemotePrompt implements DesktopChannelPrompt, AutoCloseable, Disposable {
    /**
     * Set by the first destroy, so the owner's reference is dropped at most one time.
     */
    @NonNull
    public final AtomicBoolean destroyed;
    /**
     * Holds 1 for the owner plus one per call in progress; 0 means the native object has been
     * released and must not be touched.
     */
    @NonNull
    public final AtomicLong refCount;
    @Nullable
    public final Pointer handle;
    @NonNull
    public final CleanerFacade.Cleanable cleaner;
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Builds a prompt with no native handle, and config is only null-checked. Its CleanAction
     * holds null, so cleaning frees nothing, and uniffiClonePointer cannot be used on this prompt.
     */
    public DesktopRemotePrompt(@NonNull BridgeConfig config) {
        config.getClass();
        this.destroyed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1L);
        this.handle = null;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(null));
    }

    /**
     * Takes ownership of pointer: the CleanAction registered here frees it once the count reaches
     * zero.
     */
    public DesktopRemotePrompt(@NonNull Pointer pointer) {
        pointer.getClass();
        this.destroyed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1L);
        this.handle = pointer;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(pointer));
    }

    /**
     * Static accessors that expose the counter and the cleaner to code outside the class.
     */
    public static final AtomicLong accessRefCount(DesktopRemotePrompt prompt) {
        return prompt.refCount;
    }

    public static final CleanerFacade.Cleanable accessCleaner(DesktopRemotePrompt prompt) {
        return prompt.cleaner;
    }

    @Override
    @NonNull
    public String getIdempotency_key() {
        FfiConverterString converter = FfiConverterString.INSTANCE;

        while(true) {
            long c = this.refCount.get();
            // Zero means the last reference is gone, so leave the loop and report the object as
            // destroyed.
            if (c == 0L) {
                break;
            }

            // Refuses to increment past Long.MAX_VALUE instead of wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }

            // If another thread changed the count between get and compareAndSet, the swap fails
            // and the loop retries with the fresh value. Example: the count goes from 1 to 2 for
            // the call and back to 1 afterwards. If destroy runs meanwhile, it takes 2 to 1, and
            // this call's decrement then reaches 0 and frees the object.
            if (this.refCount.compareAndSet(c, 1L + c)) {
                RustBuffer.ByValue _retval;
                try {
                    // The native method receives its own clone of the handle, not the stored
                    // pointer.
                    Pointer pointer = this.uniffiClonePointer();
                    ErrorHandler handler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffi_out_err = new UniffiRustCallStatus();
                    _retval = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_desktopremoteprompt_idempotency_key(pointer, uniffi_out_err);
                    Qw_ffiKt.uniffiCheckCallStatus(handler, uniffi_out_err);
                } finally {
                    // Runs even when the native call or the status check throws, so a failing call
                    // still gives its reference back.
                    if (this.refCount.decrementAndGet() == 0L) {
                        this.cleaner.clean();
                    }
                }

                // The string is decoded after the reference is released; decodeAndFree works on
                // the returned buffer, not on the prompt.
                return converter.decodeAndFree(_retval);
            }
        }

        Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    /**
     * Synchronized only around the delegation; destroy itself relies on the atomic flag.
     */
    @Override
    public synchronized void close() {
        this.destroy();
    }

    @Override
    public void destroy() {
        // The flag ensures that a second destroy or close does not decrement again. If calls are
        // still in progress, the last of them performs the free.
        if (this.destroyed.compareAndSet(false, true) && this.refCount.decrementAndGet() == 0L) {
            this.cleaner.clean();
        }

    }

    @Override
    @NonNull
    public String getTurn_id() {
        FfiConverterString converter = FfiConverterString.INSTANCE;

        while(true) {
            long c = this.refCount.get();
            if (c == 0L) {
                break;
            }

            if (c == Long.MAX_VALUE) {
                Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }

            if (this.refCount.compareAndSet(c, 1L + c)) {
                RustBuffer.ByValue _retval;
                try {
                    Pointer pointer = this.uniffiClonePointer();
                    ErrorHandler handler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffi_out_err = new UniffiRustCallStatus();
                    _retval = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_desktopremoteprompt_turn_id(pointer, uniffi_out_err);
                    Qw_ffiKt.uniffiCheckCallStatus(handler, uniffi_out_err);
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        this.cleaner.clean();
                    }
                }

                return converter.decodeAndFree(_retval);
            }
        }

        Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    public final <R> R withHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
        block.getClass();

        // Hold an extra reference for the duration of the call; the last release frees the native object.
        while(true) {
            long c = this.refCount.get();
            if (c == 0L) {
                break;
            }

            if (c == Long.MAX_VALUE) {
                Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }

            if (this.refCount.compareAndSet(c, 1L + c)) {
                try {
                    // The block receives a cloned pointer, and the extra reference is held until
                    // the block returns or throws.
                    return block.invoke(this.uniffiClonePointer());
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        this.cleaner.clean();
                    }

                }
            }
        }

        Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return this.cleaner;
    }

    /**
     * Returns the stored handle as it is, without cloning or touching the count; it is null for a
     * prompt built from a config.
     */
    @Nullable
    public final Pointer uniffiCloneHandle() {
        return this.handle;
    }

    @NonNull
    public final Pointer uniffiClonePointer() {
        ErrorHandler handler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffi_out_err = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer handle = this.handle;
        // Throws NullPointerException when no handle is stored.
        handle.getClass();
        Pointer pointer = lib.uniffi_qw_ffi_fn_clone_desktopremoteprompt(handle, uniffi_out_err);
        Qw_ffiKt.uniffiCheckCallStatus(handler, uniffi_out_err);
        return pointer;
    }

    /**
     * Holds only the pointer, not the prompt; run frees the pointer through the native free
     * function and checks the returned status.
     */
    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemotePrompt$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemotePrompt$UniffiCleanAction\n*L\n36422#1:137862\n36422#1:137863,4\n*E\n")
    public static final class CleanAction implements Runnable {
        @Nullable
        public final Pointer handle;

        public CleanAction(@Nullable Pointer pointer) {
            super();
            this.handle = pointer;
        }

        @Override
        public void run() {
            Pointer handle = this.handle;
            // A null handle, as set by the config constructor, leaves nothing to free.
            if (handle != null) {
                ErrorHandler handler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_desktopremoteprompt(handle, status);
                Qw_ffiKt.uniffiCheckCallStatus(handler, status);
            }

        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion(int marker) {
        }
    }
}
