/*
 * Wraps a native draft-subscription object held by pointer and counts its uses so that the native
 * side is freed only once. callCounter starts at 1 for the owner. Each call through
 * callWithPointer or shutdown raises the count while it runs and lowers it afterwards, and destroy
 * or close drops the owner's share. Whichever step brings the count to zero runs the registered
 * cleaner, whose UniffiCleanAction frees the native object. Native calls work on a pointer from
 * uniffiClonePointer and check the returned call status.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import unnamed.NoPointer;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Shutdownable6;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteDraftSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n31828#1,11:137867\n31841#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteDraftSubscription\n*L\n31870#1:137867,11\n31870#1:137883,2\n31860#1:137862\n31860#1:137863,4\n31871#1:137878\n31871#1:137879,4\n*E\n")
public class DesktopRemoteDraftSubscription implements Disposable, AutoCloseable, Shutdownable6 {
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Flipped once by destroy, so the owner's hold is dropped a single time even if destroy or
     * close is called repeatedly.
     */
    @NonNull
    public final AtomicBoolean wasDestroyed;
    /**
     * Number of live holds: 1 for the owner plus one for each call in progress. Once it reaches 0
     * no further calls are accepted.
     */
    @NonNull
    public final AtomicLong callCounter;
    /**
     * Null only for instances built from NoPointer; on those, uniffiClonePointer fails.
     */
    @Nullable
    public final Pointer pointer;
    @NonNull
    public final CleanerFacade.Cleanable cleaner;
    
    /**
     * Builds an instance with no native object; its clean action gets a null pointer and so frees
     * nothing.
     */
    public DesktopRemoteDraftSubscription(@NonNull final NoPointer noPointer) {
        this.wasDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.pointer = null;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }
    
    public static final AtomicLong access$getCallCounter$p(DesktopRemoteDraftSubscription subscription) {
        return subscription.callCounter;
    }
    
    public static final CleanerFacade.Cleanable access$getCleaner$p(DesktopRemoteDraftSubscription subscription) {
        return subscription.cleaner;
    }
    
    @Override
    public synchronized void close() {
        this.destroy();
    }
    
    /**
     * Trace: with no call running, the count goes from 1 to 0 and cleaning happens here. If one
     * call is running, it goes from 2 to 1, and that call's finally block reaches 0 and cleans
     * instead.
     */
    @Override
    public void destroy() {
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleaner.clean();
        }
    }
    
    // Keeps the native object alive while the function runs with a cloned pointer.
    public final <R> R callWithPointer(@NonNull final Function1<? super Pointer, ? extends R> function) {
        // Retries until the increment wins the compare-and-set, so a concurrent destroy can't slip
        // in between the zero check and the increment.
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            // Stops before the counter would wrap past Long.MAX_VALUE into a negative value.
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    return function.invoke(uniffiClonePointer());
                } finally {
                    // Releases this call's hold even when the function throws. If destroy ran in
                    // the meantime, this is the last hold, and releasing it frees the native
                    // object.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
            }
        }
        // Reached only when the count was already 0, which means destroy has released the last
        // hold.
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }
    
    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return cleaner;
    }
    
    @Nullable
    public final Pointer getPointer() {
        return pointer;
    }
    
    /**
     * Obtains a cloned pointer from the native library for a single call. If the stored pointer is
     * null, requireNonNull throws NullPointerException. A failed native call is reported through
     * uniffiCheckCallStatus with ErrorHandler.
     */
    @NonNull
    public final Pointer uniffiClonePointer() {
        ErrorHandler handler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        final Pointer pointer = this.pointer;
        Objects.requireNonNull(pointer);
        Pointer cloned = lib.uniffi_qw_ffi_fn_clone_desktopremotedraftsubscription(pointer, status);
        Qw_ffiKt.uniffiCheckCallStatus(handler, status);
        return cloned;
    }
    
    /**
     * Takes and releases a hold the same way callWithPointer does, and invokes the native shutdown
     * method on a cloned pointer in between.
     */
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
                    Pointer cloned = uniffiClonePointer();
                    ErrorHandler handler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_desktopremotedraftsubscription_shutdown(cloned, status);
                    Qw_ffiKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                // Returns after a successful compare-and-set; looping again would run the native
                // shutdown a second time.
                return;
            }
        }
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
    }
    
    /**
     * Main constructor. The clean action captures the same pointer so that the cleaner can free
     * this native object.
     */
    public DesktopRemoteDraftSubscription(@NonNull final Pointer pointer) {
        this.wasDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.pointer = pointer;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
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
     * Runnable handed to the cleaner. It frees the native object through the library's free
     * function and skips the call when the pointer is null.
     */
    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteDraftSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteDraftSubscription$UniffiCleanAction\n*L\n31852#1:137862\n31852#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {
        @Nullable
        public final Pointer pointer;
        
        public UniffiCleanAction(@Nullable final Pointer pointer) {
            this.pointer = pointer;
        }
        
        @Override
        public void run() {
            final Pointer pointer = this.pointer;
            if (pointer != null) {
                ErrorHandler handler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_desktopremotedraftsubscription(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(handler, status);
            }
        }
    }
}
