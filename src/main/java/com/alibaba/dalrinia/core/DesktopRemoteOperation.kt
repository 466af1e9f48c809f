package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.Failures
import unnamed.NoHandle
import unnamed.RemoteOperationInterface

/**
 * Wraps a Rust object handle. callCounter keeps the handle alive while calls run, and the cleaner
 * frees it once the count reaches zero.
 */
open class DesktopRemoteOperation : Disposable, AutoCloseable, RemoteOperationInterface
{
    /**
     * Creates an object without a connected Rust object. Any attempt to actually use an
     * object constructed this way will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = null
        // The cleaner is registered even without a handle so `cleaner` is always set. A
        // null-pointer clean action does nothing.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    internal constructor(pointer: Pointer) {
        this.handle = pointer
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    internal val handle: Pointer?

    val cleaner: CleanerFacade.Cleanable

    // `callCounter` tracks how many calls are currently using the handle.
    // It starts at one to account for the foreground reference, which is released by `destroy()`.
    //
    // To call a method, we first attempt to increment `callCounter`. If it's zero the call fails.
    // Otherwise we decrement `callCounter` once the call is complete.
    //
    // When `callCounter` reaches zero, the cleaner frees the handle.

    private val destroyed = AtomicBoolean(false)
    private val callCounter = AtomicLong(1L)

    // Later calls do nothing. If calls are still in flight, the last one to finish frees the
    // handle instead.
    override fun destroy() {
        // Only allow a single call to destroy
        if (destroyed.compareAndSet(false, true)) {
            // decrement `callCounter` to account for the foreground reference.
            if (callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    override fun close() {
        synchronized(this) {
            this.destroy()
        }
    }

    // Returns null after Failures.fail when the object is destroyed or the counter is saturated.
    // Otherwise it returns the block's result, with the handle held for the block's whole run.
    internal inline fun <R> withHandle(block: (handle: Pointer) -> R): R? {
        while(true) {
            // Check if we're already destroyed before incrementing the counter
            val curCount = callCounter.get()
            // Zero means destroy() ran and every call finished, so the handle may already be
            // freed.
            if(curCount == 0L) {
                Failures.fail("${this.javaClass.simpleName} object has already been destroyed");
                return null
            }
            // Stops curCount + 1 from wrapping to Long.MIN_VALUE.
            if(curCount == Long.MAX_VALUE) {
                Failures.fail("${this.javaClass.simpleName} call counter would overflow")
                return null
            }
            // Increment the call counter, trying again if we collide with another thread
            if(callCounter.compareAndSet(curCount, curCount + 1L)) break
        }

        // Now perform the function, decrementing the call counter when finished.
        // This also ensures that the call counter is decremented if we `return` from the function.
        try {
            // The block receives a fresh clone rather than `handle` itself.
            return block(this.cloneHandle())
        } finally {
            // Example: destroy() during a call leaves the count at 1, so this decrement reaches 0
            // and frees the handle.
            val i = callCounter.decrementAndGet()
            if (i == 0L) {
                cleaner.clean()
            }
        }
    }

    /**
     * Clones the handle and checks the status of the call.
     */
    fun cloneHandle(): Pointer {
        val status = UniffiRustCallStatus()
        // For objects built with NoHandle, `handle!!` throws here.
        val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremoteoperation(handle!!, status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return pointer
    }

    override fun idempotencyKey(): String? {
        return FfiConverterString.INSTANCE.lift(
            withHandle {
                // UniFFI-exposed functions report their error status through the
                // status passed as their last parameter.
                val status = UniffiRustCallStatus()
                val buffer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteoperation_idempotency_key(it, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                buffer
            } ?: return null
        )
    }

    @Throws(DesktopRemoteFailure::class)
    override suspend fun execute(): SessionEvent? {
        // The scaffolding function is called with a cloned handle and returns a Rust future,
        // which uniffiRustCallAsync polls until it completes.
        return uniffiRustCallAsync(
            withHandle {
                // The counter is released once the future is created, before any polling.
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteoperation_execute(it)
            } ?: return null,
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation)
            },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeSessionEvent.lift(it) },
            // Error FFI converter
            DesktopRemoteFailure.ErrorHandler,
        )
    }

    companion object {}

    // Frees the Rust object, or does nothing when the pointer is null.
    internal class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremoteoperation(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }
}
