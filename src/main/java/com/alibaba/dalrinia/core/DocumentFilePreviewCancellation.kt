package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import unnamed.SuspendableAction

open class DocumentFilePreviewCancellation : Disposable, AutoCloseable, SuspendableAction {

    val pointer: Pointer?
    private val destroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, which destroy releases. Each call adds one while
     * it runs, and whoever brings the count to 0 runs the cleaner. For example, a call raises it
     * to 2, close drops it to 1, and the call's finally drops it to 0 and frees.
     */
    private val callCounter = AtomicLong(1)
    val cleaner: CleanerFacade.Cleanable

    /**
     * Wraps an existing Rust object.
     *
     * - [close] will attempt to free the object using a Rust call.
     *   Ensure that the [Pointer] corresponds to the actual object referenced on the Rust side.
     * - If two objects are instantiated with the same [Pointer], both objects will attempt
     *   to free the [Pointer] upon closing, resulting in a double-free situation.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // CleanAction is a nested class holding only the pointer, not this object, so the object
        // can still become unreachable and be cleaned.
        this.cleaner = UniffiLib.CLEANER.register(this, CleanAction(pointer))
    }

    /**
     * Creates an object without a Rust counterpart; nothing is freed on cleanup.
     */
    @Suppress("TooGenericExceptionCaught", "UNUSED_PARAMETER")
    constructor(config: BridgeConfig) {
        this.pointer = null
        // A null pointer makes the clean action a no-op, so destroy can call clean() the same way
        // for both constructors.
        this.cleaner = UniffiLib.CLEANER.register(this, CleanAction(null))
    }

    private class CleanAction(
        private val pointer: Pointer?
    ) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_documentfilepreviewcancellation(ptr,status)
                }
            }
        }
    }


    /**
     * Returns a new reference to the Rust object.
     */
    fun uniffiClonePointer(): Pointer {
        // pointer!! throws for instances built from a BridgeConfig.
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_documentfilepreviewcancellation(
                pointer!!,status)
        }
    }

    @Synchronized
    override fun close() {
        destroy()
    }

    /**
     * Marks this object as destroyed and frees the Rust object once no call is using it.
     * Later method calls on this object fail with an [IllegalStateException].
     */
    override fun destroy() {
        // Only the first close or destroy releases the initial count, so repeated calls never
        // drive the counter below the in-flight calls.
        if (destroyed.compareAndSet(false, true)) {
            if (callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    /**
     * Suspends until the Rust side reports the preview as cancelled.
     *
     * The Rust future is polled, completed and freed through the given callbacks.
     * If the call results in an error from Rust, it is propagated from the coroutine.
     */
    override suspend fun execute() =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_documentfilepreviewcancellation_wait_cancelled(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ErrorHandler.INSTANCE,
        )

    override fun isCancelled(): kotlin.Boolean {
        return BooleanConverter.INSTANCE.lift(
            callWithPointer {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_documentfilepreviewcancellation_is_cancelled(
                        it,  _status)
                }
            }
        )
    }

    /**
     * Runs [block] with a cloned pointer while the call counter keeps the Rust object alive.
     * Throws if the object has already been destroyed or the counter would overflow.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Retry until the counter is incremented without a concurrent update in between
        do {
            val count = callCounter.get()
            // At 0 the free has run or is running, so no new call may start.
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
            }
        } while (!callCounter.compareAndSet(count, count + 1L))
        try {
            return block(uniffiClonePointer())
        } finally {
            // If destroy happened during this call, this decrement is the last one and frees the
            // Rust object.
            if (callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    companion object
}
