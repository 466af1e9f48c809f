/*
 * Wraps a native object as a credential provider and ties its lifetime to a reference counter.
 * Each native call goes through withPointer, which raises the counter, runs the call on a cloned
 * pointer, then lowers the counter again. destroy and close give up the instance's own count once,
 * and whichever decrement reaches zero runs the cleaner action that frees the native object.
 * currentCredentials starts a native async call and waits for its optional result.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import unnamed.CredentialProvider
import unnamed.Failures
import unnamed.StoredQwenNoteToken as UserCredentials

open class QwenNoteTokenBridge : Disposable, AutoCloseable, CredentialProvider {
    protected val handle: Pointer?
    protected val cleanable: CleanerFacade.Cleanable
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the instance's own reference, each in-flight call adds one, and 0 means the
     * native object has been or is being freed.
     */
    private val callCounter = AtomicLong(1)

    constructor(pointer: Pointer) {
        this.handle = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Creates an instance that owns no native object.
    constructor(config: BridgeConfig) {
        this.handle = null
        // The cleaner action built from a null pointer does nothing when it runs.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    override fun destroy() {
        // Only the first destroy or close gets past this check, so the instance's own count is
        // released at most once.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Decrement `callCounter` to allow the object to be GC'd if needed.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    class UniffiCleanAction(
        private val pointer: Pointer?,
    ) : Runnable {
        override fun run() {
            pointer?.let { p ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_qwennotetokenbridge(p, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        val clone = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_qwennotetokenbridge(
            handle!!,
            status,
        )
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return clone
    }

    @Throws(QwenNoteTokenFailure::class)
    override suspend fun currentCredentials(): UserCredentials? {
        // A null from withPointer (object destroyed or counter at its limit) makes this method
        // return null without calling native code.
        val future = withPointer {
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_qwennotetokenbridge_current_credentials(
                it,
            )
        } ?: return null
        // Drives the native future to completion and lifts its buffer result.
        return uniffiRustCallAsync(
            future,
            { futureHandle, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(futureHandle, callback, continuation)
            },
            { futureHandle, status ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(futureHandle, status)
            },
            { futureHandle ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(futureHandle)
            },
            { FfiConverterOptionalSummary.INSTANCE.liftFrom(it) },
            QwenNoteTokenFailure.ErrorHandler,
        )
    }

    fun <R> withPointer(block: (Pointer) -> R): R? {
        // Check to make sure we're still alive before incrementing `callCounter`.
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                Failures.fail("${javaClass.simpleName} object has already been destroyed")
                return null
            }
            // Stops the increment before it could wrap past Long.MAX_VALUE into negative values.
            if (current == Long.MAX_VALUE) {
                Failures.fail("${javaClass.simpleName} call counter would overflow")
                return null
            }
            // Now we're alive, increment `callCounter` and do some work.
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
        }

        try {
            return block(this.uniffiClonePointer())
        } finally {
            // Example: the counter is 1, a call raises it to 2, and destroy lowers it to 1 during
            // the call. This decrement then reaches 0, so the native object is freed here rather
            // than in destroy.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    companion object
}
