/*
 * Wraps a native preview object reached through a JNA pointer and exposes its operations (start,
 * retry, shutdown, snapshot, failure reports and a suspending wait for change) through the
 * PreviewHost interface. Each of those operations runs inside callWithPointer, which raises an
 * atomic call counter for the length of the call, clones the handle and hands the clone to the
 * native function. The native function runs inside uniffiRustCall, so a failed status is thrown as
 * an exception. The counter starts at 1 for the wrapper's own reference, and destroy removes that
 * 1 at most once. Whichever of destroy or the last in-flight call brings the counter to zero runs
 * the cleaner, whose UniffiCleanAction frees the native pointer.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.BridgeConfig
import unnamed.PreviewHost
import unnamed.PreviewSnapshot

open class MediaFilePreviewBridge : Disposable, AutoCloseable, PreviewHost {
    // Creates an instance without a Rust object behind it.
    @Suppress("UNUSED_PARAMETER")
    constructor(config: BridgeConfig) {
        // With a null handle, the UniffiCleanAction built here does nothing when it runs, so no
        // native object is freed for this instance.
        handle = null
        cleaner =
            UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    constructor(pointer: Pointer) {
        // The clean action captures this pointer, so freeing it on the native side is tied to the
        // cleaner registered for this wrapper.
        handle = pointer
        cleaner =
            UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    protected val handle: Pointer?
    protected val cleaner: CleanerFacade.Cleanable

    /**
     * Starts at 1 for the reference the wrapper itself holds, and each in-flight callWithPointer
     * adds 1. At 0 the cleaner has run, and any later call throws IllegalStateException.
     */
    private val callCounter =
        java.util.concurrent.atomic.AtomicLong(1)

    /**
     * Returns the pointer that the native clone function produces for the stored handle, and
     * callWithPointer passes that clone to each method.
     */
    open fun cloneHandle(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_mediafilepreviewbridge(
                handle!!,
                status,
            )
        }
    }

    // Destroy the reference to the object and clean it up. After this call the
    // object can no longer be used.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.destroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Only reached when no call is in flight. With one call running, destroy takes the
                // counter from 2 to 1, and that call's finally block later takes it from 1 to 0
                // and runs clean.
                cleaner.clean()
            }
        }
    }

    /**
     * Lets the wrapper be used as an AutoCloseable. Repeated closes are harmless because destroy's
     * compareAndSet only succeeds once.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * The counter is raised only while the native future is created. Polling, completion and
     * freeing then go through uniffiRustCallAsync with the rust_buffer variants, and the buffer is
     * lifted into a PreviewSnapshot.
     */
    override suspend fun waitForChange(revision: ULong): PreviewSnapshot {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_wait_for_change(
                    thisPtr,
                    ULongConverter.INSTANCE.lower(revision),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(
                    future,
                    callback,
                    continuation
                )
            },
            { future, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(
                    future,
                    continuation
                )
            },
            { future ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(
                    future
                )
            },
            { future -> FiveFieldRecordConverter2.INSTANCE.liftValue(future) },
            // Error handler
            ErrorHandler.INSTANCE,
        )
    }

    override fun reportPlaybackFailure(
        generation: ULong,
        failure: MediaFilePlaybackFailure,
    ) =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_report_playback_failure(
                    it,
                    ULongConverter.INSTANCE.lower(generation),
                    FfiConverterTypeMediaFilePlaybackFailure.INSTANCE.lower(
                        failure
                    ),
                    status,
                )
            }
        }

    /**
     * Lifts the returned buffer with the same converter that waitForChange uses, so both give a
     * PreviewSnapshot in the same layout.
     */
    override fun snapshot(): PreviewSnapshot =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_snapshot(
                    it,
                    status,
                )
            }
        }.let {
            FiveFieldRecordConverter2.INSTANCE.liftValue(
                it
            )
        }

    override fun retry() =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_retry(
                    it,
                    status,
                )
            }
        }

    /**
     * This only calls the native method; it does not change callCounter or run the cleaner, so the
     * wrapper still needs destroy or close.
     */
    override fun shutdown() =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_shutdown(
                    it,
                    status,
                )
            }
        }

    override fun start() =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_start(
                    it,
                    status,
                )
            }
        }

    fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Reads, checks and then compareAndSets the counter, retrying if another thread
            // changed it in between. For example, two callers reading 1 cannot both store 2.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            return block(
                this.cloneHandle()
            )
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Sits in finally, so the decrement happens even when block throws.
                cleaner.clean()
            }
        }
    }

    /**
     * Kept apart from callCounter so that a second destroy cannot take another 1 off the count.
     */
    private val destroyed =
        java.util.concurrent.atomic.AtomicBoolean(false)

    // Frees the Rust object once the cleaner runs; does nothing without a pointer.
    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_mediafilepreviewbridge(
                        ptr,
                        status,
                    )
                }
            }
        }
    }

    companion object {}
}
