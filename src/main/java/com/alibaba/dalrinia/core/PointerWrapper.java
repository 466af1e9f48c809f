/*
 * Wraps a handle to a native object and forwards each ImConnections call to the matching native
 * function. callCounter starts at 1 for the wrapper's own reference, and withPointer adds one for
 * each call in progress. destroy removes the wrapper's share once, guarded by closed. Whichever
 * decrement brings the count to zero runs cleaner.clean(), which was registered with a CleanAction
 * that frees the native object. Each call is given a fresh pointer from clonePointer, and the
 * returned call status is then checked with ErrorHandler.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.CallbackInterfaceConverter11;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EventListener11;
import unnamed.Failures;
import unnamed.ImConnections;
import unnamed.ImConnectionsSnapshot;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class PointerWrapper implements Disposable, AutoCloseable, ImConnections {

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Set once by destroy, so the wrapper's own count is dropped a single time however often
     * destroy or close is called.
     */
    @NonNull
    public final AtomicBoolean closed = new AtomicBoolean(false);
    /**
     * Starts at 1, the reference held by the wrapper itself; it reaches 0 only after destroy has
     * run and every call in withPointer has finished.
     */
    @NonNull
    public final AtomicLong callCounter = new AtomicLong(1L);
    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    @Nullable
    public final Pointer pointer;

    /**
     * This constructor can be used to instantiate a fake object. Any attempt to actually use an
     * object constructed this way will fail as there is no connected Rust object.
     */
    public PointerWrapper(@SuppressWarnings("unused") @NonNull BridgeConfig noPointer) {
        this.pointer = null;
        // A fake object still registers a cleaner, but its CleanAction holds null and does nothing
        // when run.
        cleaner = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(null));
    }

    public PointerWrapper(@NonNull Pointer pointer) {
        this.pointer = pointer;
        cleaner =
                UniffiLib.Companion.getCLEANER().register(this, new CleanAction(this.pointer));
    }

    public static final AtomicLong accessCallCounter(PointerWrapper wrapper) {
        return wrapper.callCounter;
    }

    public static final CleanerFacade.Cleanable accessCleaner(PointerWrapper wrapper) {
        return wrapper.cleaner;
    }

    @Override
    public synchronized void close() {
        // close is synchronized but destroy is not; the compareAndSet inside destroy is what
        // limits the release to one time.
        destroy();
    }

    @Override
    public void destroy() {
        // Only allow a single call to this method.
        if (this.closed.compareAndSet(false, true)) {
            // Example: with no calls in progress the count goes from 1 to 0 and the native object
            // is freed now; with one call running it goes from 2 to 1, and that call's finally
            // block frees it.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean();
            }
        }
    }

    public final <R> R withPointer(@NonNull Function1<? super Pointer, ? extends R> block) {
        while (true) {
            long count = this.callCounter.get();
            // Zero means destroy ran and the last call finished, so no new call may start; control
            // leaves the loop and fails with the destroyed message.
            if (count == 0L) {
                break;
            }
            // Refuses to add one more at the maximum rather than wrap the counter to a negative
            // value.
            if (count == Long.MAX_VALUE) {
                Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
            // Add one to represent the current call.
            if (this.callCounter.compareAndSet(count, count + 1L)) {
                try {
                    // The block receives a clone from clonePointer, not the stored pointer; on a
                    // fake object, requireNonNull there throws NullPointerException.
                    return block.invoke(clonePointer());
                } finally {
                    // Release the current call; free the native object once nothing uses it.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
            }
        }
        Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
        return null;
    }

    @Override
    @NonNull
    public ImConnectionsSubscription subscribe(@NonNull EventListener11 listener0) {
        Pointer result = this.withPointer(pointer -> {
            ErrorHandler _status = ErrorHandler.INSTANCE;
            UniffiRustCallStatus _status1 = new UniffiRustCallStatus();
            Pointer _ret = UniffiLib.Companion.getINSTANCE()
                    .uniffi_qw_ffi_fn_method_imconnectionsbridge_subscribe(
                            pointer,
                            CallbackInterfaceConverter11.INSTANCE.lower(listener0),
                            _status1
                    );
            Qw_ffiKt.uniffiCheckCallStatus(_status, _status1);
            return _ret;
        });
        // The native call returns a pointer, which PointerHandleConverter turns into the
        // ImConnectionsSubscription; the listener was lowered by CallbackInterfaceConverter11
        // before the call.
        return PointerHandleConverter.INSTANCE.liftFromPointer(result);
    }

    @Override
    public void loadMore() {
        this.withPointer(pointer -> {
            ErrorHandler _status = ErrorHandler.INSTANCE;
            UniffiRustCallStatus _status1 = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_imconnectionsbridge_load_more(
                    pointer, _status1
            );
            Qw_ffiKt.uniffiCheckCallStatus(_status, _status1);
            return null;
        });
    }

    @Override
    @NonNull
    public ImConnectionsSnapshot snapshot() {
        RustBuffer.ByValue result = this.withPointer(pointer -> {
            ErrorHandler _status = ErrorHandler.INSTANCE;
            UniffiRustCallStatus _status1 = new UniffiRustCallStatus();
            RustBuffer.ByValue _ret = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_imconnectionsbridge_snapshot(
                    pointer, _status1
            );
            Qw_ffiKt.uniffiCheckCallStatus(_status, _status1);
            return _ret;
        });
        // The snapshot comes back as a RustBuffer and is decoded by ImConnectionsSnapshotConverter
        // after withPointer has released its count.
        return ImConnectionsSnapshotConverter.INSTANCE.liftValue(result);
    }

    @Override
    public void closeOwner() {
        this.withPointer(pointer -> {
            ErrorHandler _status = ErrorHandler.INSTANCE;
            UniffiRustCallStatus _status1 = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_imconnectionsbridge_close_owner(
                    pointer, _status1
            );
            Qw_ffiKt.uniffiCheckCallStatus(_status, _status1);
            return null;
        });
    }

    @Override
    public void refresh() {
        this.withPointer(pointer -> {
            ErrorHandler _status = ErrorHandler.INSTANCE;
            UniffiRustCallStatus _status1 = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_imconnectionsbridge_refresh(
                    pointer, _status1
            );
            Qw_ffiKt.uniffiCheckCallStatus(_status, _status1);
            return null;
        });
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return this.cleaner;
    }

    @Override
    public void select(@Nullable String connectionId) {
        this.withPointer(pointer -> {
            ErrorHandler _status = ErrorHandler.INSTANCE;
            UniffiRustCallStatus _status1 = new UniffiRustCallStatus();
            // connectionId may be null and is passed to StringConverter.lowerToRustBuffer as it
            // is.
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_imconnectionsbridge_select(
                    pointer,
                    StringConverter.INSTANCE.lowerToRustBuffer(connectionId),
                    _status1
            );
            Qw_ffiKt.uniffiCheckCallStatus(_status, _status1);
            return null;
        });
    }

    @Override
    public void setVisible(boolean visible) {
        this.withPointer(pointer -> {
            ErrorHandler _status = ErrorHandler.INSTANCE;
            UniffiRustCallStatus _status1 = new UniffiRustCallStatus();
            // The boolean crosses as a byte, 1 for true and 0 for false.
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_imconnectionsbridge_set_visible(
                    pointer, visible ? (byte) 1 : (byte) 0, _status1
            );
            Qw_ffiKt.uniffiCheckCallStatus(_status, _status1);
            return null;
        });
    }

    @Nullable
    public final Pointer getPointer() {
        return this.pointer;
    }

    @NonNull
    public final Pointer clonePointer() {
        ErrorHandler _status = ErrorHandler.INSTANCE;
        UniffiRustCallStatus _status1 = new UniffiRustCallStatus();
        Pointer _ret = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_clone_imconnectionsbridge(
                Objects.requireNonNull(this.pointer), _status1
        );
        Qw_ffiKt.uniffiCheckCallStatus(_status, _status1);
        return _ret;
    }

    public static final class CleanAction implements Runnable {
        @Nullable
        public final Pointer pointer;

        public CleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            // The pointer is null for wrappers built with the BridgeConfig constructor, so there
            // is no native object to free.
            if (pointer == null) {
                return;
            }

            ErrorHandler _status = ErrorHandler.INSTANCE;
            UniffiRustCallStatus _status1 = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_imconnectionsbridge(
                    pointer, _status1
            );
            Qw_ffiKt.uniffiCheckCallStatus(_status, _status1);
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }
}
