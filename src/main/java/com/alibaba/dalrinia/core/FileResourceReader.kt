/*
 * Wraps a native file reader handle that sits behind an FFI, and forwards reads, a length query
 * and shutdown to native functions. Every native call runs through callWithPointer. It raises a
 * shared call counter so the handle stays alive, passes in a cloned pointer, and lowers the
 * counter when the call ends. The counter starts at 1 for the object's own reference, and destroy
 * removes that reference once. Whichever decrement reaches zero runs the cleaner, whose
 * CleanAction frees the native handle.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.Failures
import unnamed.FfiContext
import unnamed.DataSource5 as ResourceReader

open class FileResourceReader: Disposable, AutoCloseable, ResourceReader {

    /**
     * The context argument is not used. The handle is null, so the registered CleanAction has
     * nothing to free.
     */
    constructor(context: FfiContext) {
        this.handle = null
        this.cleaner =
            UniffiLib.CLEANER.register(this, CleanAction(this.handle))
    }

    /**
     * @suppress
     */
    constructor(handle: Pointer) {
        this.handle = handle
        this.cleaner =
            UniffiLib.CLEANER.register(this, CleanAction(this.handle))
    }

    protected val handle: Pointer?
    protected val cleaner: CleanerFacade.Cleanable
    private val destroyed = AtomicBoolean(false)
    /**
     * Counts the object's own reference plus each call in flight. Zero means the handle has been
     * released.
     */
    private val callCounter = AtomicLong(1)

    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * The native read returns a future. The three lambdas poll it, complete it and free it, the
     * buffer is lifted into a ByteArray, and native errors are mapped by
     * FileResourceFailure.ErrorHandler.
     */
    @Throws(FileResourceFailure::class)
    override suspend fun readBytes(position: Long, length: Int): ByteArray  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_fileresourcereader_read(
                    thisPtr,
                    position, length,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation ->  UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future ->  UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterByteArray.INSTANCE.liftValue(it) },
            // Error FFI converter
            FileResourceFailure.ErrorHandler,
        )

    @Throws(FileResourceFailure::class)
    override fun getTime(): Long =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val length = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_fileresourcereader_length(it, status)
            // Checking the status before returning makes a native error throw instead of yielding
            // a length.
            uniffiCheckCallStatus(FileResourceFailure.ErrorHandler, status)
            length
        }

    override fun shutdown(){
        callWithPointer {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_fileresourcereader_shutdown(it, status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }


    /**
     * Example: with one call in flight the counter is 2, and destroy lowers it to 1. That call's
     * finally block then reaches 0 and runs clean, so the handle is never freed mid-call.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.destroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleaner.clean()
            }
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Failing here, before the increment, keeps a released handle from being used again.
            if (c == 0L) {
                Failures.fail(this::class.java.simpleName + " object has already been destroyed")
            }
            // Stops c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                Failures.fail(this::class.java.simpleName + " call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // Each call gets its own clone of the handle from the native side.
            return block(this.clonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleaner.clean()
            }
        }
    }

    private class CleanAction(private val handle: Pointer?) : Runnable {
        override fun run() {
            if (handle != null) {
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_fileresourcereader(handle, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun clonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        // The non-null assertion throws when the object was built with the context constructor.
        val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_fileresourcereader(this.handle!!, status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return pointer
    }

    companion object

}
