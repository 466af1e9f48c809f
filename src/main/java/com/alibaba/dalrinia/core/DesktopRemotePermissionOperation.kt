/*
 * Wraps a native Rust object behind a reference-counted pointer and exposes its asynchronous
 * execute calls and an idempotency key to Kotlin. Every native call goes through withPointer,
 * which raises callCounter for the call's duration and hands the block a cloned pointer, so
 * destroy or close cannot free the object mid-call. The counter starts at 1 for the owner's
 * reference, and destroy drops that reference once. Whichever decrement reaches zero runs the
 * registered cleaner, which frees the native object.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.Failures
import unnamed.NoPointer
import unnamed.RemoteOperation

open class DesktopRemotePermissionOperation: Disposable, AutoCloseable, RemoteOperation {

    @Throws(DesktopRemoteFailure::class)
    override suspend fun execute(): RemoteChatResult {
        // The native call is started inside withPointer, so the count is back down once the future
        // handle is returned; the later poll, complete and free callbacks work on that future, not
        // on this object's pointer, and errors go through DesktopRemoteFailure.ErrorHandler.
        return uniffiRustCallAsync(
            withPointer { pointer ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_execute(
                    pointer,
                )
            },
            { future, continuation, handle ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, continuation, handle)
            },
            { future, status ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status)
            },
            { future ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
            },
            { DesktopRemoteCommandAckConverter.INSTANCE.liftFromRustBuffer(it) },
            DesktopRemoteFailure.ErrorHandler,
        )
    }

    @Throws(DesktopRemoteFailure::class)
    override suspend fun executeHttp(): RemoteChatResult {
        // Follows the same future protocol as execute, but starts the HTTP variant of the native
        // method and lifts its buffer with the same converter.
        return uniffiRustCallAsync(
            withPointer { pointer ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_execute_http(
                    pointer,
                )
            },
            { future, continuation, handle ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, continuation, handle)
            },
            { future, status ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status)
            },
            { future ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
            },
            { DesktopRemoteCommandAckConverter.INSTANCE.liftFromRustBuffer(it) },
            DesktopRemoteFailure.ErrorHandler,
        )
    }

    // Constructor for objects that hold no native pointer.
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // The cleaner is registered even without a pointer; its action then does nothing when run.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Registering ties the native free to this object becoming unreachable, in case destroy
        // never brings the count to zero first.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    protected val pointer: Pointer?

    protected val cleanable: CleanerFacade.Cleanable

    private val destroyed = java.util.concurrent.atomic.AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference; each in-flight call adds one, and 0 marks the object
     * as destroyed.
     */
    private val callCounter = java.util.concurrent.atomic.AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.destroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Only reached when no call is in flight; otherwise the last withPointer to finish
                // runs the clean.
                cleanable.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> withPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // For example, with c at 0 after destroy, the loop fails before incrementing, so no
            // call ever receives a pointer to a freed object.
            if (c == 0L) {
                Failures.fail(this.javaClass.simpleName + " object has already been destroyed")
            }
            // Guards c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                Failures.fail(this.javaClass.simpleName + " call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a clone rather than the stored pointer; if destroy runs
            // meanwhile, the count stays above 0 until this finally block decrements it.
            return block(this.clonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Frees the native object when the cleaner runs.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremotepermissionoperation(ptr, status)
                }
            }
        }
    }

    /**
     * Asks the native side for a new handle to the same object; pointer!! throws
     * NullPointerException on objects built with NoPointer.
     */
    fun clonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremotepermissionoperation(pointer!!, status)
        }
    }

    override fun idempotencyKey(): String =
        FfiConverterString.INSTANCE.lift(
            withPointer {
                // The native call returns a buffer that is lifted into a String after withPointer
                // has released its count.
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_idempotency_key(it, status)
                }
            },
        )

    companion object
}
