/*
 * Wraps a native composer listener pointer so Java can forward snapshots to it while controlling
 * when the pointer is freed. callCounter starts at 1 for the owner's reference. Each onEvent
 * raises it for the length of the native call, destroy drops the owner's 1, and whichever
 * decrement reaches 0 runs the cleaner, which frees the native object. The cleaner is also
 * registered with UniffiLib's CLEANER against this wrapper.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ChatComposerSnapshot;
import unnamed.EventSink3;
import unnamed.Failures;
import android.annotation.NonNull;

/**
 * A chat composer listener that lives on the native side (Rust ChatComposerListener), as
 * ObjectHandleConverter5 lifts it from a pointer: onEvent hands the composer snapshot to the native
 * object. A call counter keeps the object alive while a call runs; destroy/close drop the owner's
 * reference, and the last release frees it.
 */
public class ChatComposerListenerImpl implements Disposable, AutoCloseable, EventSink3 {
    @NonNull
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    @NonNull
    public final AtomicLong callCounter = new AtomicLong(1L);
    @NonNull
    public final Pointer pointer;
    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    public ChatComposerListenerImpl(@NonNull Pointer pointer) {
        this.pointer = pointer;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    @Override
    public void onEvent(@NonNull ChatComposerSnapshot event) {
        // This is a compare-and-set loop. If another thread changes the count between get and
        // compareAndSet, the loop reads it again.
        while (true) {
            long count = callCounter.get();
            // A count of zero means the object was already released, so the loop exits to the
            // destroyed failure below.
            if (count == 0L) {
                break;
            }
            // Refuses to increment past Long.MAX_VALUE instead of wrapping the count to a negative
            // value.
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // The native side receives a clone of the pointer rather than the stored one,
                    // and the snapshot is lowered into a RustBuffer for the call.
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatcomposerlistener_on_snapshot(uniffiClonePointer(),
                            FfiConverterTypeChatComposerSnapshot.INSTANCE.lowerIntoRustBuffer(event), status);
                    Qw_ffiKt.uniffiCheckCallStatus(ErrorHandler.INSTANCE, status);
                    return;
                } finally {
                    // If destroy ran while this call was in flight, this decrement is the last
                    // one, and the native object is freed here instead of in destroy.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // This drops only the owner's initial 1. If a call is in flight the count stays above
        // zero, and that call's finally block runs the cleaner.
        if (destroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleaner.clean();
        }
    }

    @NonNull
    public final Pointer uniffiClonePointer() {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        Pointer cloned = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_clone_chatcomposerlistener(Objects.requireNonNull(pointer), status);
        Qw_ffiKt.uniffiCheckCallStatus(ErrorHandler.INSTANCE, status);
        return cloned;
    }

    public static final class UniffiCleanAction implements Runnable {
        private final Pointer pointer;

        public UniffiCleanAction(Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            // A null pointer has nothing to free, so no native call is made.
            if (pointer != null) {
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_chatcomposerlistener(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(ErrorHandler.INSTANCE, status);
            }
        }
    }
}
