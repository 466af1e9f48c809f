/*
 * Wraps a native feedback image reader held by pointer and offers one operation, readBytes, which
 * fetches bytes for a path from the native side. Use is counted: callCounter starts at 1 for the
 * owner, each readBytes or callWithPointer call adds a hold while it runs, and destroy or close
 * drops the owner's hold. The step that brings the count to zero runs the cleaner, whose
 * UniffiCleanAction frees the native reader. Native calls run on a pointer cloned by
 * uniffiClonePointer and check the returned status.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.ByteArrayLoader;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import unnamed.NoPointer;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FeedbackImageReaderImpl\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n40570#1,11:137867\n40583#1,2:137882\n315#2:137862\n275#2,4:137863\n275#2,4:137878\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FeedbackImageReaderImpl\n*L\n40610#1:137867,11\n40610#1:137882,2\n40602#1:137862\n40602#1:137863,4\n40611#1:137878,4\n*E\n")
public class FeedbackImageReaderImpl implements Disposable, AutoCloseable, ByteArrayLoader {
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Flipped once by destroy, so repeated destroy or close calls release the owner's hold only a
     * single time.
     */
    @NonNull
    public final AtomicBoolean wasDestroyed;
    /**
     * Live holds: 1 for the owner plus one for each call in progress. Once it reaches 0, calls
     * fail instead of proceeding.
     */
    @NonNull
    public final AtomicLong callCounter;
    /**
     * Null only when built from NoPointer. Such an instance can't clone a pointer, so every call
     * on it fails.
     */
    @Nullable
    public final Pointer pointer;
    @NonNull
    public final CleanerFacade.Cleanable cleaner;
    
    /**
     * Builds an instance with no native reader; its clean action receives null and frees nothing.
     */
    public FeedbackImageReaderImpl(@NonNull final NoPointer noPointer) {
        this.wasDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.pointer = null;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }
    
    public static final AtomicLong access$getCallCounter$p(FeedbackImageReaderImpl reader) {
        return reader.callCounter;
    }
    
    public static final CleanerFacade.Cleanable access$getCleaner$p(FeedbackImageReaderImpl reader) {
        return reader.cleaner;
    }
    
    /**
     * Passes path, n and n2 unchanged to the native read method and returns the bytes it produced.
     * The path is first lowered into a RustBuffer string. Errors from the native side are
     * converted through FeedbackFileReadFailure's error handler rather than the generic
     * ErrorHandler.
     */
    @Override
    @NonNull
    public byte[] readBytes(@NonNull final String path, final long n, final int n2) {
        FfiConverterByteArray converter = FfiConverterByteArray.INSTANCE;
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            // Takes a hold only if the count hasn't changed since it was read; otherwise the loop
            // reads it again and retries.
            if (callCounter.compareAndSet(count, 1L + count)) {
                RustBuffer.ByValue result;
                try {
                    Pointer cloned = uniffiClonePointer();
                    FeedbackFileReadFailure.ErrorConverter handler = FeedbackFileReadFailure.ErrorHandler;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    RustBuffer.ByValue loweredPath = FfiConverterString.INSTANCE.lower(path);
                    result = lib.uniffi_qw_ffi_fn_method_feedbackimagereader_read(cloned, loweredPath, n, n2, status);
                    Qw_ffiKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    // Releases the hold whether the native read returned or threw. If destroy ran
                    // during the read, this release frees the reader.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                // Lifting uses only the returned buffer, not the reader's pointer, so it can
                // happen after the hold is released.
                return (byte[])FfiConverter.DefaultImpls.liftFromRustBuffer(converter, result);
            }
        }
        // Reached only when the count was already 0, meaning the reader has been destroyed.
        Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }
    
    @Override
    public synchronized void close() {
        this.destroy();
    }
    
    @Override
    public void destroy() {
        // Trace: when idle, the count goes from 1 to 0 and the reader is cleaned here. During a
        // read, it goes from 2 to 1, and the read's finally block does the cleaning.
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleaner.clean();
        }
    }
    
    // Keeps the native object alive while the function runs with a cloned pointer.
    public final <R> R callWithPointer(@NonNull final Function1<? super Pointer, ? extends R> function) {
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            // Refuses to raise the count past Long.MAX_VALUE, where it would wrap to a negative
            // value.
            if (count == Long.MAX_VALUE) {
                Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    return function.invoke(uniffiClonePointer());
                } finally {
                    // The finally block runs even if the function throws, so a failing function
                    // never leaves a hold behind.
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
    public final CleanerFacade.Cleanable getCleaner() {
        return cleaner;
    }
    
    @Nullable
    public final Pointer getPointer() {
        return pointer;
    }
    
    /**
     * Gets a cloned pointer from the native library for the current call. A null stored pointer
     * makes requireNonNull throw, and a native failure surfaces through uniffiCheckCallStatus.
     */
    @NonNull
    public final Pointer uniffiClonePointer() {
        ErrorHandler handler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        final Pointer pointer = this.pointer;
        Objects.requireNonNull(pointer);
        Pointer cloned = lib.uniffi_qw_ffi_fn_clone_feedbackimagereader(pointer, status);
        Qw_ffiKt.uniffiCheckCallStatus(handler, status);
        return cloned;
    }
    
    /**
     * Main constructor. The registered clean action captures this pointer so that cleaning frees
     * this reader.
     */
    public FeedbackImageReaderImpl(@NonNull final Pointer pointer) {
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
     * Cleaner action that calls the native free function for the captured pointer, and does
     * nothing when the pointer is null.
     */
    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FeedbackImageReaderImpl$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FeedbackImageReaderImpl$UniffiCleanAction\n*L\n40594#1:137862\n40594#1:137863,4\n*E\n")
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
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_feedbackimagereader(pointer, status);
                Qw_ffiKt.uniffiCheckCallStatus(handler, status);
            }
        }
    }
}
