package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import unnamed.BridgeConfig
import unnamed.NativeBridgeHandle

public open class LocalFileExportBridge : Disposable, AutoCloseable, NativeBridgeHandle {
    // No Rust object is attached; any call that needs the pointer fails.
    constructor(config: BridgeConfig) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }
    internal constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }


    public val pointer: Pointer?

    private val isDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, which destroy() releases. Each call in flight
     * adds one, so the Rust object is freed only after both are gone.
     */
    private val callCounter = AtomicLong(1)

    val cleanable: CleanerFacade.Cleanable

    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer means no Rust object is attached, so there is nothing to free.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_localfileexportbridge(ptr, status)
                }
            }
        }
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.isDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of `1` given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If a call is still in flight, the count stays above 0 here, and that call's
                // finally block does the cleanup instead.
                this.cleanable.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // Repeated close() calls do nothing more, because destroy() acts only on the first call.
        this.destroy()
    }

    @Throws(LocalFilePreviewFailure::class)
    override suspend fun platformToken(): String? {
        // The lift step maps the Rust buffer to String?, and the error handler turns failures into
        // LocalFilePreviewFailure.
        return uniffiRustCallAsync(
        callWithPointer { thisPtr -> 
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfileexportbridge_platform_token(
                    thisPtr,
                )
            },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        // lift function
        { StringConverter.INSTANCE.liftValue(it) },
        // Error FFI converter
        LocalFilePreviewFailure.ErrorHandler,
    )
    }

    override fun finish() {
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfileexportbridge_finish(
        it,
        _status)
}
        }
    }

    


    @Suppress("UNUSED")
    internal fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of 0 means the Rust object has already been freed, so a call must not
            // proceed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            return block(this.clonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Runs only when destroy() has already released the initial count and this was the
                // last call in flight.
                this.cleanable.clean()
            }
        }
    }

    // Returns a new handle to the Rust object for a single call.
    fun clonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_localfileexportbridge(pointer!!, 
        status)
        }
    }

    public companion object
}
