/*
 * Wraps a native HTML file preview handle behind the HtmlRenderer interface, forwarding each
 * operation to a UniffiLib function. Every operation goes through callWithPointer, which reserves
 * the object with an atomic call counter, passes a freshly cloned pointer to the native call and
 * then checks the returned status. The counter starts at one for the owner's own reference.
 * Destroy or close drops that reference, and whichever decrement brings the counter to zero runs
 * the cleaner. awaitResult instead hands a native future to uniffiRustCallAsync, which polls,
 * completes and frees it.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import unnamed.HtmlFilePreviewSnapshot
import unnamed.HtmlRenderer
import kotlin.error as uniffiFail

open class HtmlFilePreviewBridge : Disposable, AutoCloseable, HtmlRenderer {
    /**
     * Null for objects built from a BridgeConfig, in which case the clean action has nothing to
     * free.
     */
    val pointer: Pointer?

    val cleaner: CleanerFacade.Cleanable

    /**
     * Makes destroy release the owner's reference at most once, even when it is called repeatedly
     * or from several threads.
     */
    private val destroyed = AtomicBoolean(false)

    /**
     * Holds 1 for the owner plus one per call in flight. For example, one call running while
     * destroy happens goes 2 → 1 (destroy) → 0 (call ends), so the finishing call runs the
     * cleaner.
     */
    private val callCounter = AtomicLong(1L)

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    constructor(config: BridgeConfig) {
        this.pointer = null
        // No native handle is created on this path, so the clean action receives null.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.destroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of `1` given to `callCounter`
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is in flight; otherwise the last call to finish does
                // the cleaning.
                cleaner.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // Lets use-blocks release the owner's reference.
        this.destroy()
    }

    internal inline fun <R> callWithPointer(block: (Pointer) -> R): R {
        // Compare-and-set loop: re-reads the count and retries if another thread changed it
        // between the read and the increment.
        do {
            val c = this.callCounter.get()
            // Zero means the owner's reference is gone and the handle may already be freed.
            if (c == 0L) {
                uniffiFail("${this.javaClass.simpleName} object has already been destroyed")
            }

            // Incrementing here would overflow the counter.
            if (c == Long.MAX_VALUE) {
                uniffiFail("${this.javaClass.simpleName} call counter would overflow")
            }

            // Now try to increment the call counter.  If it succeeds, the caller is reserved
            // and other threads can safely call increment or decrement without changing the counter.
        } while (!this.callCounter.compareAndSet(c, c + 1L))

        try {
            // The block gets a clone rather than the stored pointer, so the native side holds its
            // own reference for the duration of the call.
            return block(this.clonePointer())
        } finally {
            // This decrement cancels out the increment from the beginning of the call
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    // Hands out a fresh native reference for a single call
    fun clonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        val clonedPointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_htmlfilepreviewbridge(pointer!!, status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return clonedPointer
    }

    override suspend fun awaitResult(actorCreatedAtMs: Long): HtmlFilePreviewSnapshot {
        // callWithPointer only guards creating the future; uniffiRustCallAsync then polls,
        // completes and frees the future and lifts the buffer into a snapshot.
        return uniffiRustCallAsync(
            callWithPointer { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_wait_for_change(ptr, actorCreatedAtMs)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter2.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE,
        )
    }

    @Throws(DocumentFilePreviewFailure::class)
    override fun getPayload(): ByteArray {
        // The status is checked with DocumentFilePreviewFailure's handler, matching the @Throws
        // declaration, while the other methods use ErrorHandler.INSTANCE.
        return FfiConverterByteArray.INSTANCE.liftValue(callWithPointer { ptr ->
            val status = UniffiRustCallStatus()
            val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_original_bytes(ptr, status)
            uniffiCheckCallStatus(DocumentFilePreviewFailure.ErrorHandler, status)
            value
        })
    }

    override fun getSnapshot(): HtmlFilePreviewSnapshot {
        return SessionRecordConverter2.INSTANCE.lift(callWithPointer { ptr ->
            val status = UniffiRustCallStatus()
            val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_snapshot(ptr, status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            value
        })
    }

    override fun reportFailure(actorCreatedAtMs: Long, failure: HtmlFileRenderingFailure) {
        callWithPointer { ptr ->
            val status = UniffiRustCallStatus()
            // The failure is lowered into a RustBuffer before being passed with the timestamp.
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_report_rendering_failure(ptr, actorCreatedAtMs, HtmlFileRenderingFailureConverter.INSTANCE.lowerToRustBuffer(failure), status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }

    override fun retry() {
        callWithPointer { ptr ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_retry(ptr, status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }

    override fun shutdown() {
        callWithPointer { ptr ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_shutdown(ptr, status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }

    override fun start() {
        callWithPointer { ptr ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_start(ptr, status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }

    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // Does nothing for a null pointer, which is what the BridgeConfig constructor
            // supplies.
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_htmlfilepreviewbridge(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

    companion object
}
