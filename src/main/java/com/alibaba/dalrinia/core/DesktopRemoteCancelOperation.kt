/*
 * Wraps a native object handle behind a reference count so that native calls and freeing the
 * handle are kept apart. callCounter starts at 1 for the owner, callWithPointer raises it for the
 * length of each native call, and destroy or close drops the owner's share once. Whichever
 * decrement reaches zero runs the registered cleaner, whose action frees the handle through the
 * native library. The suspend methods hand a native future to uniffiRustCallAsync with poll,
 * complete and free callbacks, then convert the buffer into a result or raise
 * DesktopRemoteFailure.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.AsyncOperation
import unnamed.BridgeConfig

open class DesktopRemoteCancelOperation : Disposable, AutoCloseable, AsyncOperation {
    constructor(estimatedChars: BridgeConfig) {
        this.handle = null
        this.cleaner = UniffiLib.CLEANER.register(this, DesktopRemoteCancelOperation.UniffiCleanAction(handle))
    }
    constructor(pointer: Pointer) {
        this.handle = pointer
        this.cleaner = UniffiLib.CLEANER.register(this, DesktopRemoteCancelOperation.UniffiCleanAction(pointer))
    }

    internal val handle: Pointer?
    protected val cleaner: CleanerFacade.Cleanable
    private val destroyed = AtomicBoolean(false)
    /**
     * One count belongs to the owner and one to each call in flight; zero means the cleaner has
     * already run.
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.destroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    /**
     * Lets use-blocks release the owner's count through the same single-shot destroy path.
     */
    @Synchronized
    override fun close() {
        destroy()
    }

    /**
     * Runs the native free for the stored pointer; a null pointer makes it do nothing.
     */
    private class UniffiCleanAction(val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremotecanceloperation(ptr, status)
                }
            }
        }
    }

    /**
     * Returns a fresh native pointer to the same object on every call; callWithPointer passes this
     * clone to its block rather than the stored handle.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremotecanceloperation(this.handle!!, status)
        }
    }

    /**
     * Starts the native execute future; its buffer is lifted into a command acknowledgement, and
     * native errors are raised through DesktopRemoteFailure.ErrorHandler.
     */
    @Throws(DesktopRemoteFailure::class)
    override suspend fun execute(): RemoteChatResult? {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotecanceloperation_execute(thisPtr)
            },
            { future, callback, data -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, data) },
            { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { DesktopRemoteCommandAckConverter.INSTANCE.liftFromRustBuffer(it) },
            DesktopRemoteFailure.ErrorHandler,
        )
    }

    /**
     * Same flow as execute, but starts the native HTTP variant.
     */
    @Throws(DesktopRemoteFailure::class)
    override suspend fun executeHttp(): RemoteChatResult? = uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotecanceloperation_execute_http(thisPtr)
        },
        { future, callback, data -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, data) },
        { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        { DesktopRemoteCommandAckConverter.INSTANCE.liftFromRustBuffer(it) },
        DesktopRemoteFailure.ErrorHandler,
    )

    /**
     * Blocking call that reads the key natively and lifts the returned value into a Kotlin String.
     */
    override fun idempotencyKey(): kotlin.String {
        return StringConverter.INSTANCE.liftValue(
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotecanceloperation_idempotency_key(
                    it, status)
        }
    }
    )}

    /**
     * Example: the count goes 1 to 2 during the call and back to 1 afterwards; if destroy runs
     * meanwhile (2 to 1), this call's decrement reaches 0 and cleans instead.
     */
    internal inline fun <R> callWithPointer(block: (Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the last count has already been released, so the handle may already be
            // freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    companion object
}
