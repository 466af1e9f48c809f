/*
 * Guards one native listener object with a reference count: callCounter holds 1 for the owner plus
 * 1 for each call in flight, callWithPointer raises it around each call, and destroy removes the
 * owner's share once. Whichever decrement reaches zero runs cleaner.clean, whose UniffiCleanAction
 * frees the native object. Every call hands the native side a fresh clone of the pointer rather
 * than the stored one.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ChatFileUploadState;
import unnamed.Failures;
import android.annotation.NonNull;
import unnamed.WorkspaceDirectorySubscriptionInterface;

/**
 * A chat file upload listener that lives on the native side (Rust ChatFileUploadListener), as
 * WorkspaceDirectorySubscriptionConverter lifts it from a pointer: onEvent hands the upload state
 * to the native object. Same life cycle as the other native object wrappers: a call counter keeps
 * the object alive while a call runs, and destroy/close drop the owner's reference and free it.
 */
public class WorkspaceDirectorySubscriptionHandle implements Disposable, AutoCloseable, WorkspaceDirectorySubscriptionInterface {
    @NonNull
    public final AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    @NonNull
    public final AtomicLong callCounter = new AtomicLong(1L);
    @NonNull
    public final Pointer pointer;
    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    public WorkspaceDirectorySubscriptionHandle(@NonNull Pointer pointer) {
        this.pointer = pointer;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }

    @Override
    public void onEvent(@NonNull ChatFileUploadState state) {
        callWithPointer(ptr -> {
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatfileuploadlistener_on_event(ptr,
                    RecordConverter9.INSTANCE.lowerIntoBuffer(state), status);
            Qw_ffiKt.uniffiCheckCallStatus(ErrorHandler.INSTANCE, status);
            return Unit.INSTANCE;
        });
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // The flag makes a second destroy or close a no-op, so the owner's share is dropped once;
        // with one call running the counter goes from 2 to 1 here, and that call's own finally
        // takes it to 0 and frees.
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleaner.clean();
        }
    }

    public final <R> R callWithPointer(@NonNull Function1<? super Pointer, ? extends R> block) {
        while (true) {
            long count = callCounter.get();
            // Zero means the object was freed already, so no new call may start.
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            // If another thread moved the counter between the read and this swap, the loop rereads
            // and tries again.
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    // The finally undoes the increment even when the block throws, so a failed
                    // call cannot keep the object alive.
                    return block.invoke(uniffiClonePointer());
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    @NonNull
    public final Pointer uniffiClonePointer() {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // The stored pointer stays with this wrapper; each call gets its own clone from the native
        // clone function, and the call status is checked before the clone is used.
        Pointer cloned = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_clone_chatfileuploadlistener(Objects.requireNonNull(pointer), status);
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
            // A null pointer has nothing to free.
            if (pointer != null) {
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_chatfileuploadlistener(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(ErrorHandler.INSTANCE, status);
            }
        }
    }
}
