package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.HtmlFileRendering
import unnamed.NoPointer

open class HtmlFileRenderingImpl: Disposable, AutoCloseable, HtmlFileRendering {

    /**
     * Creates an object that has no connected Rust object. Any attempt to
     * actually use an object constructed this way will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // The cleaner is registered even without a pointer. Its action then does nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    protected val pointer: Pointer?
    protected val cleanable: CleanerFacade.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, which destroy releases once. The Rust object is
     * freed only when the count reaches 0, so calls still running keep it alive after destroy.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    fun uniffiClonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        // Throws NullPointerException for an object built with NoPointer, which is how any use of
        // such an object fails.
        val clonedPointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_htmlfilerendering(pointer!!, status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return clonedPointer
    }
    


    /**
     * Destroy this object
     *
     * This can be called multiple times, i.e. after the first time, all subsequent calls are no-ops.
     *
     * It's safe to call this along side any other methods.  Any in-progress calls will run to completion and future
     * calls will fail.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the AtomicLong initializer in our constructor.
            if (callCounter.decrementAndGet() == 0L) {
                // Free the Rust object, clean up the Cleaner.
                cleanable.clean()
            }
        }
    }


    /**
     * Clean-up this object; same as [destroy].
     */
    @Synchronized
    override fun close() {
        // After the first close, repeated calls are no-ops because destroy uses compareAndSet.
        destroy()
    }

    internal inline fun <U> callWithPointer(block: (Pointer) -> U): U {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the Rust object has already been freed, so no new call may start.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Fail instead of letting the count wrap to a negative value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a fresh clone from uniffiClonePointer, not the stored pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran while this call was in progress, the last call to finish frees
                // the Rust object.
                this.cleanable.clean()
            }
        }
    }

    // Use a nested class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    protected class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer, from the NoPointer constructor, has nothing to free.
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_htmlfilerendering(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

    
    @Throws(HtmlFileRenderingFailure::class)override suspend fun `prepare`(`path`: kotlin.String, `id`: kotlin.Long) {
    // The counter is held only while the future is created. Polling and completion below run after
    // callWithPointer has already decremented it.
    return uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_htmlfilerendering_prepare(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`path`),FfiConverterLong.INSTANCE.lower(`id`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        HtmlFileRenderingFailure.ErrorHandler,
    )
}
    
    @Throws(HtmlFileRenderingFailure::class)override suspend fun `prepareDocument`(`mimeType`: kotlin.String, `id`: kotlin.Long) {
    return uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_htmlfilerendering_prepare_document(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`mimeType`),FfiConverterLong.INSTANCE.lower(`id`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        HtmlFileRenderingFailure.ErrorHandler,
    )
}

    override fun `release`(`id`: kotlin.Long) {
        callWithPointer { thisPtr ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_htmlfilerendering_release(
                thisPtr,
                FfiConverterLong.INSTANCE.lower(`id`),
                status,
            )
            // Throws if the Rust call reported an error status.
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }
    

    companion object
}
