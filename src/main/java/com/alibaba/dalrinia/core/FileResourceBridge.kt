/*
 * Exposes a native file resource loader to Kotlin, turning each load request into an asynchronous
 * native call whose pointer result becomes a FileResourceReader. The request, loader, cancellation
 * and listener are lowered through their converters. The bridge's own handle is borrowed through
 * withPointer, so it is not freed while the call holds a count. A reference count starting at 1 is
 * shared between destroy, which releases the owner's share once, and each in-flight call. The
 * thread that brings the count to zero runs the cleaner, which frees the native handle.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import com.alibaba.dalrinia.core.FileResourceTransportConverter as FfiCallbackConverter
import com.alibaba.dalrinia.core.FileResourceListenerConverter as FileResourceConfigConverter
import unnamed.FileResourceLoader
import unnamed.FileResourceLoader2
import com.alibaba.dalrinia.core.FileResourceListener as FileResourceConfig
import unnamed.FileResourceRequest
import unnamed.Failures

open class FileResourceBridge : Disposable, AutoCloseable, FileResourceLoader {

    /**
     * @suppress
     */
    constructor(config: BridgeConfig) {
        // The config argument is not read here; the handle stays null, so the clean action
        // registered below has nothing to free.
        this.handle = null
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    constructor(pointer: Pointer) {
        // Takes the given native pointer as the handle. The clean action captures it at this
        // point, so the later free call uses this same value.
        this.handle = pointer
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(FileFailure::class)
    override suspend fun load(
        request: FileResourceRequest,
        loader: FileResourceLoader2,
        cancellation: FileResourceCancellation,
        config: FileResourceConfig
    ): FileResourceReader {
        // Native failures are mapped through FileFailure.ErrorHandler and thrown as FileFailure,
        // which the Throws annotation declares to Java callers.
        return uniffiRustCallAsync(
            withPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_fileresourcebridge_load(
                    thisPtr,
                    ThreeFieldRecordConverter.INSTANCE.lower(`request`),
                    FfiCallbackConverter.lower(`loader`),
                    FileResourceCancellationConverter.INSTANCE.lower(`cancellation`),
                    FileResourceConfigConverter.lower(`config`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            // lift function
            { FileResourceReader(it) },
            // Error FFI converter
            FileFailure.ErrorHandler,
        )
    }

    val handle: Pointer?
    val cleaner: CleanerFacade.Cleanable



    private val destroyed = AtomicBoolean(false)
    private val refCount = AtomicLong(1L)

    @Synchronized
    override fun close() = destroy()

    /**
     * The destroyed flag stops a second call from decrementing again. If a load is still running,
     * the count stays above zero, and that call's finally block does the cleaning instead.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.destroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.refCount.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    internal inline fun <R> withPointer(block: (Pointer) -> R): R {
        do {
            val count = refCount.get()
            if (count == 0L) {
                Failures.fail(
                    "${this::class.java.simpleName} object has already been destroyed"
                )
            }
            // Check for integer overflow BEFORE incrementing.
            if (count == Long.MAX_VALUE) {
                Failures.fail(
                    "${this::class.java.simpleName} call counter would overflow"
                )
            }
            // Now we can safely do the method call without the pointer being freed concurrently.
            if (refCount.compareAndSet(count, count + 1)) {
                try {
                    return block(clonePointer())
                } finally {
                    // This decrement always matches the increment we performed above.
                    if (refCount.decrementAndGet() == 0L) {
                        cleaner.clean()
                    }
                }
            }
        } while (true)
    }

    /**
     * Gets a pointer for a single call through the native clone function, with errors reported
     * through the status argument that uniffiRustCall supplies.
     */
    @Suppress("UNCHECKED_CAST")
    fun clonePointer(): Pointer =
        uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_fileresourcebridge(handle!!, status)
        }



    class UniffiCleanAction(
        private val handle: Pointer?
    ) : Runnable {
        override fun run() {
            handle?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_fileresourcebridge(ptr, status)
                }
            }
        }
    }

    companion object
}
