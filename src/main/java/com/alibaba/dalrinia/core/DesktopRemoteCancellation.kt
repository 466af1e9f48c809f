/*
 * Wraps a native cancellation token reached through generated FFI calls, so Kotlin code can
 * request cancellation, ask whether it was requested, or suspend until it is. A call counter
 * guards the native handle. It starts at 1, each method call raises it through withPointer and
 * lowers it afterwards, and destroy removes the starting count once. Whichever decrement reaches
 * zero runs the registered clean action, which frees the native object. Later calls fail with an
 * error, and an instance built from FfiContext holds no handle, so its clean action frees nothing.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import com.alibaba.dalrinia.core.Disposable
import unnamed.FfiContext

open class DesktopRemoteCancellation : Cancellable, AutoCloseable, Disposable {
    private val destroyed = AtomicBoolean(false)
    /**
     * The starting 1 is the object's own reference, which destroy removes. For example, one call
     * in progress makes it 2, destroy drops it to 1, and the call's finish drops it to 0, which
     * triggers cleanup.
     */
    private val callCounter = AtomicLong(1L)
    val handle: Pointer?
    
    val cleanable: CleanerFacade.Cleanable
    
    constructor(handle: Pointer) {
        this.handle = handle
        // The clean action captures only the handle, not this object, and is reached through
        // cleanable.clean() once the counter hits zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }
    
    /**
     * Create a new cancellation token.
     */
    constructor() : this(
        UniffiRustCallStatus().let { status ->
            val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_constructor_desktopremotecancellation_new(status)
            // Checking the status before returning means a failed native constructor raises an
            // error instead of producing a wrapper around a bad pointer.
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            pointer
        }
    )
    
    /**
     * Creates an instance that is not bound to a native object.
     */
    constructor(context: FfiContext) {
        this.handle = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }
    
    /**
     * Disconnect the object from the underlying Rust object.
     *
     * It can be called more than once, but once called, interacting with the object
     * causes an exception to be thrown.
     */
    override fun destroy() {
        // The compare-and-set lets repeated destroy calls remove the starting count only once.
        if (destroyed.compareAndSet(false, true)) {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    
    @Synchronized
    override fun close() {
        destroy()
    }
    
    /**
     * Execute a [Pointer] task.
     *
     * This keeps the native object alive until the task has completed.
     */
    internal inline fun <R : Any> withPointer(block: (Pointer) -> R): R {
        // Retries when another thread changes the counter between the read and the
        // compare-and-set. Zero means the object was already freed, and Long.MAX_VALUE would
        // overflow on increment.
        while (true) {
            val c = this.callCounter.get()
            when {
                c == 0L ->
                    error("${this.javaClass.simpleName} object has already been destroyed")
                c == Long.MAX_VALUE ->
                    error("${this.javaClass.simpleName} call counter would overflow")
                this.callCounter.compareAndSet(c, c + 1L) -> break
            }
        }
        
        return try {
            // The block receives a freshly cloned handle, while the raised counter keeps the
            // native object from being freed during the call.
            block(this.cloneHandle())
        } finally {
            // If destroy ran while the block was executing, this decrement is the one that reaches
            // zero and frees the object.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    
    fun cloneHandle(): Pointer {
        val status = UniffiRustCallStatus()
        val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremotecancellation(handle!!, status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return pointer
    }
    
    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer, as from the FfiContext constructor, skips the native free call.
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremotecancellation(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }
    
    
    companion object {}
    
    
    /**
     * Wait until cancellation is requested.
     */
    override suspend fun waitCancelled() {
        
        // Suspend this function until we have a result.
        return uniffiRustCallAsync(
            withPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotecancellation_wait_cancelled(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            
            // Error handler
            ErrorHandler.INSTANCE,
        )
            
            
    }
    

    
    /**
     * Runs the native cancel under withPointer, and any error status is turned into an exception.
     */
    override fun `cancel`() {
        
        withPointer {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotecancellation_cancel(
                it, status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }
    
    override fun `isCancelled`(): kotlin.Boolean {
        // The native call returns a raw value that BooleanConverter lifts into a Kotlin Boolean
        // after the status check passes.
        return BooleanConverter.INSTANCE.lift(
        withPointer {
            val status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotecancellation_is_cancelled(
                it, status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            result
        }
        )
    }
    

    
}
