/*
 * Wraps a native about-bridge object reached through JNA and guards its lifetime with a reference
 * count. Every bridge method follows the same path: it raises callCounter with a compare-and-set
 * loop, clones the native pointer, calls the matching UniffiLib function with a fresh call status,
 * and checks that status. It then lowers the count in a finally block and cleans the native object
 * if the count reached zero. destroy gives up the owner's single count once, so the native free in
 * UniffiCleanAction runs only after destroy and all calls in flight have finished. snapshot and
 * registerCardTap decode their raw results only after their count is released.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.AboutSnapshotDto;
import unnamed.BridgeConfig;
import unnamed.ChatSessionCallbacks;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Disposable and AutoCloseable both end in destroy, so close and destroy can be used
 * interchangeably to give up the owner's count.
 */
public class AboutBridge implements Disposable, AutoCloseable, ChatSessionCallbacks {

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public final CleanerFacade.Cleanable cleanable;

    // Number of in-flight calls plus one for the owner; the native object is freed when it reaches zero.
    @NonNull
    public final AtomicLong callCounter = new AtomicLong(1L);

    /**
     * Flipped once by destroy, so repeated destroy or close calls lower callCounter at most one
     * time; a second decrement could reach zero while a call is still using the native object.
     */
    @NonNull
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    @Nullable
    public final Pointer pointer;

    /**
     * Static, so it holds no reference to the bridge itself, only the pointer it was built with.
     */
    public static final class UniffiCleanAction implements Runnable {

        @Nullable
        public final Pointer pointer;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            Pointer pointer = this.pointer;
            // With a null pointer the native free is skipped entirely.
            if (pointer != null) {
                UniffiLib instanceLazy = UniffiLib.Companion.getINSTANCE();
                UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                instanceLazy.uniffi_qw_ffi_fn_free_aboutbridge(pointer, uniffiRustCallStatus);
                // A failure reported by the native free is raised through the generic error
                // handler.
                Qw_ffiKt.uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus);
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    public AboutBridge(@NonNull BridgeConfig bridgeConfig) {
        // getClass() acts as a null check: a null argument throws NullPointerException before
        // anything is registered with the cleaner.
        bridgeConfig.getClass();
        this.pointer = null;
        // getPointer() reads the field, so the assignment must come before registration or the
        // clean action would capture an unset value.
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(getPointer()));
    }

    public AboutBridge(@NonNull Pointer pointer) {
        // Null check, so a null pointer fails here rather than later inside the clean action or
        // clonePointer.
        pointer.getClass();
        this.pointer = pointer;
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(getPointer()));
    }

    public AboutBridge(@NonNull String configDir, @NonNull String product) {
        this(newPointer(configDir, product));
    }

    public static final AtomicLong access$getCallCounter$p(AboutBridge aboutBridge) {
        return aboutBridge.callCounter;
    }

    public static final CleanerFacade.Cleanable access$getCleanable$p(AboutBridge aboutBridge) {
        return aboutBridge.cleanable;
    }

    @NonNull
    public final Pointer clonePointer() {
        // Asks the native side for a second handle to the same object; methods pass this clone,
        // not the field itself, to each native call.
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib instanceLazy = UniffiLib.Companion.getINSTANCE();
        Pointer pointer = this.pointer;
        // Throws NullPointerException if the field is null, before any native call.
        pointer.getClass();
        Pointer uniffi_qw_ffi_fn_clone_aboutbridge = instanceLazy.uniffi_qw_ffi_fn_clone_aboutbridge(pointer, uniffiRustCallStatus);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
        return uniffi_qw_ffi_fn_clone_aboutbridge;
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleanable() {
        return this.cleanable;
    }

    @Nullable
    public final Pointer getPointer() {
        return this.pointer;
    }

    @Override
    public void destroy() {
        // Example: with no calls running the count is 1, so the first destroy lowers it to 0 and
        // cleans; with two calls running it goes from 3 to 2, and the last call's finally block
        // does the cleaning. A second destroy fails the compareAndSet and changes nothing.
        if (this.destroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            this.cleanable.clean();
        }
    }

    /**
     * Generic form of the guard that each bridge method repeats: the block receives a freshly
     * cloned pointer while this call's count is held.
     */
    public final <T> T withPointer(@NonNull Function1<? super Pointer, ? extends T> block) {
        block.getClass();
        while (true) {
            long j = this.callCounter.get();
            // Zero means the owner's count is gone and the native object may already be freed, so
            // no new call may start.
            if (j == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return null;
            }
            // Refuses to increment at Long.MAX_VALUE, where 1 + j would wrap to a negative count.
            if (j == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
            // If another thread changed the count between get and compareAndSet, the loop rereads
            // the count and tries again.
            if (this.callCounter.compareAndSet(j, 1 + j)) {
                try {
                    return block.invoke(clonePointer());
                } finally {
                    // Runs even when the block throws, so a failed call still releases its count;
                    // if destroy already ran, this release is the one that frees the object.
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
    }

    @Override
    public void checkUpdate() throws AboutFailure {
        while (true) {
            long j = this.callCounter.get();
            if (j == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return;
            }
            if (j == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return;
            }
            if (this.callCounter.compareAndSet(j, 1 + j)) {
                try {
                    Pointer clonePointer = clonePointer();
                    AboutFailure.ErrorConverter errorConverter = AboutFailure.ErrorHandler;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_aboutbridge_check_update(clonePointer, uniffiRustCallStatus);
                    Qw_ffiKt.uniffiCheckCallStatus(errorConverter, uniffiRustCallStatus);
                    return;
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
    }

    @Override
    public void closeOwner() {
        while (true) {
            long j = this.callCounter.get();
            if (j == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return;
            }
            if (j == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return;
            }
            if (this.callCounter.compareAndSet(j, 1 + j)) {
                try {
                    Pointer clonePointer = clonePointer();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_aboutbridge_close_owner(clonePointer, uniffiRustCallStatus);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
    }

    @Override
    @NonNull
    public AboutSnapshotDto snapshot() {
        FfiConverterTypeNamedRecord ffiConverterTypeNamedRecord = FfiConverterTypeNamedRecord.INSTANCE;
        while (true) {
            long j = this.callCounter.get();
            if (j == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return null;
            }
            if (j == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return null;
            }
            if (this.callCounter.compareAndSet(j, 1 + j)) {
                // Declared outside the try so the buffer survives the finally block and is decoded
                // after the count is released.
                RustBuffer.ByValue uniffi_qw_ffi_fn_method_aboutbridge_snapshot;
                try {
                    Pointer clonePointer = clonePointer();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    uniffi_qw_ffi_fn_method_aboutbridge_snapshot = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_aboutbridge_snapshot(clonePointer, uniffiRustCallStatus);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
                // Decodes the returned buffer into an AboutSnapshotDto through the named-record
                // converter; this reads only the buffer, not the native object.
                return (AboutSnapshotDto) FfiConverter.DefaultImpls.liftFromRustBuffer(ffiConverterTypeNamedRecord, uniffi_qw_ffi_fn_method_aboutbridge_snapshot);
            }
        }
    }

    @Override
    public boolean registerCardTap() {
        BooleanConverter ffiConverterBoolean = BooleanConverter.INSTANCE;
        while (true) {
            long j = this.callCounter.get();
            if (j == 0) {
                Failures.fail(getClass().getSimpleName() + " object has already been destroyed");
                return false;
            }
            if (j == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName() + " call counter would overflow");
                return false;
            }
            if (this.callCounter.compareAndSet(j, 1 + j)) {
                // The native side returns a single byte, which BooleanConverter turns into the
                // boolean result after the count is released.
                byte uniffi_qw_ffi_fn_method_aboutbridge_register_card_tap;
                try {
                    Pointer clonePointer = clonePointer();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    uniffi_qw_ffi_fn_method_aboutbridge_register_card_tap = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_aboutbridge_register_card_tap(clonePointer, uniffiRustCallStatus);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
                return ffiConverterBoolean.liftByte(uniffi_qw_ffi_fn_method_aboutbridge_register_card_tap);
            }
        }
    }

    // Creates the native object; kept separate because the delegating constructor call must come first.
    @NonNull
    private static Pointer newPointer(@NonNull String configDir, @NonNull String product) {
        // Both strings are null-checked before any native work, so a null argument never reaches
        // the native constructor.
        configDir.getClass();
        product.getClass();
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib instanceLazy = UniffiLib.Companion.getINSTANCE();
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        // Each string is lowered to native form in argument order; a failed status is raised
        // before the pointer is returned to the delegating constructor.
        Pointer uniffi_qw_ffi_fn_constructor_aboutbridge_new = instanceLazy.uniffi_qw_ffi_fn_constructor_aboutbridge_new(stringConverter.lower(configDir), stringConverter.lower(product), uniffiRustCallStatus);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
        return uniffi_qw_ffi_fn_constructor_aboutbridge_new;
    }
}
