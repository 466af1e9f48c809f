package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.Cancellable5
import unnamed.Failures
import unnamed.NoPointer

/**
 * Cancelable handle for a markdown file preview.
 */
open class MarkdownFilePreviewCancellation :
    Disposable,
    AutoCloseable,
    Cancellable5 {
    /**
     * Set once by destroy, so a repeated destroy or close never decrements callCounter again.
     */
    private val closed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference; each in-flight call adds one, and reaching 0 frees
     * the Rust object.
     */
    private val callCounter: AtomicLong = AtomicLong(1)
    private val handle: Pointer?
    private val cleaner: CleanerFacade.Cleanable

    // Constructor for the normal case
    constructor(pointer: Pointer) {
        this.handle = pointer
        // The cleaner frees the Rust object if this wrapper is collected without destroy.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Creates an object without a connected Rust object. Any attempt to actually use an
     * object constructed this way will fail.
     */
    constructor(noPointer: NoPointer) {
        this.handle = null
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    private class UniffiCleanAction(
        private val handle: Pointer?,
    ) : Runnable {
        override fun run() {
            // A null handle, from the NoPointer constructor, has nothing to free.
            handle?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_markdownfilepreviewcancellation(ptr, status)
                }
            }
        }
    }

    override fun destroy() {
        if (closed.compareAndSet(false, true)) {
            if (callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    override fun close() {
        // Synchronized so concurrent close calls on this instance run one at a time.
        synchronized(this) {
            this.destroy()
        }
    }

    internal fun getHandle() = handle

    internal fun getCleaner() = cleaner

    /**
     * Whether cancellation has been requested on this handle.
     */
    override fun `isCancelled`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_markdownfilepreviewcancellation_is_cancelled(
                    it,
                    status,
                )
            }
        }.let {
            BooleanConverter.INSTANCE.lift(it)
        }

    /**
     * Suspends until the cancellation signal is observed.
     */
    override suspend fun `awaitResult`() {
        // wait_cancelled returns a Rust future handle, which the WaitCancelled objects poll,
        // complete and free.
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_markdownfilepreviewcancellation_wait_cancelled(
                    it,
                )
            },
            WaitCancelledPoll,
            WaitCancelledComplete,
            WaitCancelledFree,
            WaitCancelledUnit,
            ErrorHandler.INSTANCE,
        )
    }

    internal fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the Rust object was already freed, so the pointer must not be used.
            if (c == 0L) {
                Failures.fail(this.javaClass.simpleName + " object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                Failures.fail(this.javaClass.simpleName + " call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // Each call receives a fresh clone of the pointer rather than the stored handle.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    // Clones the Rust pointer for use in a single call.
    fun uniffiClonePointer(): Pointer =
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_markdownfilepreviewcancellation(
                handle!!,
                status,
            )
        }

    companion object
}
