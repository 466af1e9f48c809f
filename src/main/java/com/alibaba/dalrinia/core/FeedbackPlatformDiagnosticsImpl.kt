/*
 * Wraps a native object handle so Kotlin code can run its asynchronous collect operation through
 * FFI calls. Every native call goes through withPointer, which raises a shared reference count,
 * clones the handle for that call and lowers the count afterwards. destroy or close gives up the
 * count of 1 held since construction. Whichever decrement reaches zero runs the cleaner, whose
 * action frees the handle. Calls made once the count is zero fail instead of touching the handle.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import com.alibaba.dalrinia.core.FeedbackPlatformDiagnostics
import unnamed.Failures

open class FeedbackPlatformDiagnosticsImpl : Disposable, AutoCloseable, FeedbackPlatformDiagnostics {

    /**
     * @suppress
     */
    constructor(config: BridgeConfig) {
        // The config argument is not read here; with a null handle, the registered clean action
        // has nothing to free.
        this.handle = null
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    constructor(pointer: Pointer) {
        this.handle = pointer
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(progress: FeedbackPlatformDiagnosticsProgress) {
        // The clone made inside withPointer is passed to the native method, which starts a future.
        // The poll, complete and free lambdas drive that future to its end, and the lift returns
        // Unit because the result is void.
        uniffiRustCallAsync(
            withPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_feedbackplatformdiagnostics_collect(
                    thisPtr,
                    PointerObjectConverter2.INSTANCE.lower(`progress`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ErrorHandler.INSTANCE,
        )
    }

    val handle: Pointer?
    val cleaner: CleanerFacade.Cleanable



    private val destroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference, and each in-flight call adds 1, so the handle is
     * freed only when the owner has destroyed it and no call is still running.
     */
    private val refCount = AtomicLong(1L)

    @Synchronized
    override fun close() = destroy()

    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.destroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.refCount.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    /**
     * Loops because compareAndSet can lose a race: if two threads both read 3 and one moves the
     * count to 4, the other's swap fails, so it rereads 4 and then tries 5.
     */
    internal inline fun <R> withPointer(block: (Pointer) -> R): R {
        do {
            val count = refCount.get()
            if (count == 0L) {
                Failures.fail(
                    "${this::class.java.simpleName} object has already been destroyed"
                )
            }
            // Check for integer overflow BEFORE incrementing.
            if (count == Long.MAX_VALUE) {
                Failures.fail(
                    "${this::class.java.simpleName} call counter would overflow"
                )
            }
            // Now we can safely do the method call without the pointer being freed concurrently.
            if (refCount.compareAndSet(count, count + 1)) {
                try {
                    return block(clonePointer())
                } finally {
                    // This decrement always matches the increment we performed above.
                    if (refCount.decrementAndGet() == 0L) {
                        cleaner.clean()
                    }
                }
            }
        } while (true)
    }

    @Suppress("UNCHECKED_CAST")
    fun clonePointer(): Pointer =
        uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_feedbackplatformdiagnostics(handle!!,
                status)
        }



    class UniffiCleanAction(
        private val handle: Pointer?
    ) : Runnable {
        override fun run() {
            handle?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_feedbackplatformdiagnostics(ptr, status)
                }
            }
        }
    }

    companion object
}
