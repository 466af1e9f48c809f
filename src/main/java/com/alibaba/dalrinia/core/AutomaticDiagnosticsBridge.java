/*
 * Wraps a native diagnostics object behind a reference count so that calls and disposal can run
 * from several threads. The public constructor builds the native object through construct and
 * keeps the returned pointer, and the counter starts at 1 for the bridge's own reference. start,
 * reset, shutdown and withHandle each take an extra reference while the count is nonzero, pass a
 * fresh clone of the pointer to native code, and release the reference in a finally block. destroy
 * drops the initial reference once. Whichever release brings the count to zero calls
 * cleanable.clean, which runs UniffiCleanAction to free the native object.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.AutomaticDiagnosticsPlatformFacts;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DiagnosticsHandle;
import unnamed.Failures;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.NoPointer;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ServiceLifecycle;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/AutomaticDiagnosticsBridge\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n14653#1,11:137871\n14666#1,2:137887\n14653#1,11:137889\n14666#1,2:137905\n14653#1,11:137907\n14666#1,2:137923\n275#2,4:137862\n315#2:137866\n275#2,4:137867\n315#2:137882\n275#2,4:137883\n315#2:137900\n275#2,4:137901\n315#2:137918\n275#2,4:137919\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/AutomaticDiagnosticsBridge\n*L\n14697#1:137871,11\n14697#1:137887,2\n14711#1:137889,11\n14711#1:137905,2\n14729#1:137907,11\n14729#1:137923,2\n14621#1:137862,4\n14685#1:137866\n14685#1:137867,4\n14698#1:137882\n14698#1:137883,4\n14712#1:137900\n14712#1:137901,4\n14730#1:137918\n14730#1:137919,4\n*E\n")
public class AutomaticDiagnosticsBridge implements Disposable, AutoCloseable, ServiceLifecycle {
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Set from false to true by the first destroy or close only, so the bridge's own reference is
     * given back at most once however often disposal is called.
     */
    @NonNull
    public final AtomicBoolean wasDestroyed;
    /**
     * Holds 1 for the bridge's own reference plus one for each call in flight. Zero means the
     * native object has been released, and no new call can start after that.
     */
    @NonNull
    public final AtomicLong callCounter;
    /**
     * The native handle this bridge owns. It is null only for a bridge made through the NoPointer
     * constructor.
     */
    @Nullable
    public final Pointer pointer;
    /**
     * Registration of the UniffiCleanAction for this bridge. Calling clean runs the native free,
     * and every path here calls it only when the counter reaches zero.
     */
    @NonNull
    public final CleanerFacade.Cleanable cleanable;

    public AutomaticDiagnosticsBridge(@NonNull Logging2 config, @NonNull String s,
            @NonNull AutomaticDiagnosticsPlatformFacts facts, @NonNull DiagnosticsHandle handle) {
        // The native pointer is created and status-checked before this object exists. The Pointer
        // constructor then sets the count to 1 and registers the free action for that pointer.
        this(construct(config, s, facts, handle));
    }

    // Creates the native bridge and checks the call status before the object wraps the pointer
    private static Pointer construct(Logging2 config, String s, AutomaticDiagnosticsPlatformFacts facts,
            DiagnosticsHandle handle) {
        AutomaticDiagnosticsUnavailable.ErrorConverter errorHandler = AutomaticDiagnosticsUnavailable.ErrorHandler;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        // The native constructor receives a clone of the config's pointer rather than the config's
        // own field, made under the config's call guard, so a config destroyed meanwhile is never
        // cloned (callWithPointer fails instead).
        Pointer configPointer = config.callWithPointer(cloned -> cloned);
        RustBuffer.ByValue value = FfiConverterString.INSTANCE.lower(s);
        NetworkConfigConverter factsConverter = NetworkConfigConverter.INSTANCE;
        Pointer pointer = lib.uniffi_qw_ffi_fn_constructor_automaticdiagnosticsbridge_new(configPointer, value,
                factsConverter.lowerIntoRustBuffer(facts), DiagnosticsHandleConverter.INSTANCE.lower(handle), status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return pointer;
    }

    /**
     * Returns the bridge's live counter, not a snapshot, so any change made through it alters the
     * bridge's call accounting.
     */
    public static final AtomicLong callCounterOf(AutomaticDiagnosticsBridge bridge) {
        return bridge.callCounter;
    }

    public static final CleanerFacade.Cleanable cleanableOf(AutomaticDiagnosticsBridge bridge) {
        return bridge.cleanable;
    }

    /**
     * Tells the native object to enter the background, under the same reference guard as reset and
     * shutdown.
     */
    @Override
    public void start() {
        // Hold a call reference while the native method runs; the last release frees the object
        while (true) {
            long count = callCounter.get();
            // A count of zero means the object is already gone, so the loop exits to the "already
            // destroyed" failure below instead of reviving it.
            if (count == 0L) {
                break;
            }
            // Refuses to increment at Long.MAX_VALUE so the counter cannot wrap to a negative
            // value.
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return;
            }
            // The compare-and-set fails if another thread changed the count after the get, and the
            // loop then rereads it. For example, a count of 1 becomes 2 here; a concurrent destroy
            // lowers it to 1; the finally below takes it to 0 and frees the object.
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    Pointer handle = clonePointer();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_background(handle, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    // Runs even when the native call or the status check fails, so the reference
                    // is always returned. If destroy ran during the call, this decrement is the
                    // one that frees the object.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return;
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
        // With no call in flight, the count goes from 1 to 0 and the object is freed at once. With
        // one call running, the count goes from 2 to 1 and the running call frees the object when
        // it finishes. A second destroy fails the compare-and-set and changes nothing.
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleanable.clean();
        }
    }

    /**
     * Same guarded protocol as start, but calls the native enter-foreground method.
     */
    @Override
    public void reset() {
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    Pointer handle = clonePointer();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_foreground(handle, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
    }

    /**
     * Runs block with a cloned pointer under a held reference and returns the block's result. The
     * null returns are reached only after Failures.fail, on overflow or when the object is already
     * destroyed.
     */
    public final <R> R withHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    return block.invoke(clonePointer());
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleanable() {
        return cleanable;
    }

    @Override
    public void shutdown() {
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    Pointer handle = clonePointer();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_shutdown(handle, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
    }

    @Nullable
    public final Pointer getPointer() {
        return pointer;
    }

    /**
     * Asks native code for a new handle to the same object and checks the status. It takes no
     * reference itself, and within this class it is called only after one has been taken.
     */
    @NonNull
    public final Pointer clonePointer() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer current = pointer;
        // a bridge built without a pointer has nothing to clone
        current.getClass();
        Pointer cloned = lib.uniffi_qw_ffi_fn_clone_automaticdiagnosticsbridge(current, status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return cloned;
    }

    /**
     * Builds a bridge with no native object. Its free action holds null, so cleaning frees
     * nothing, and clonePointer fails at its null check.
     */
    public AutomaticDiagnosticsBridge(@NonNull NoPointer noPointer) {
        this.wasDestroyed = new AtomicBoolean(false);
        callCounter = new AtomicLong(1L);
        pointer = null;
        cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    /**
     * Takes ownership of handle: the count starts at 1 and the registered action frees this exact
     * pointer.
     */
    public AutomaticDiagnosticsBridge(@NonNull Pointer handle) {
        this.wasDestroyed = new AtomicBoolean(false);
        callCounter = new AtomicLong(1L);
        pointer = handle;
        cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(handle));
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/AutomaticDiagnosticsBridge$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/AutomaticDiagnosticsBridge$UniffiCleanAction\n*L\n14677#1:137862\n14677#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {
        @Nullable
        public final Pointer pointer;

        public UniffiCleanAction(@Nullable Pointer ptr) {
            pointer = ptr;
        }

        @Override
        public void run() {
            Pointer handle = pointer;
            // A null pointer belongs to a NoPointer bridge, which has nothing to free.
            if (handle != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_automaticdiagnosticsbridge(handle, status);
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            }
        }
    }
}
