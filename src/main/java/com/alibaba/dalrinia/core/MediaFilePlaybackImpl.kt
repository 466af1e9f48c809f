/*
 * Wraps a native handle to a Rust media playback object and sends each call through the generated
 * JNA functions on UniffiLib.INSTANCE. A shared call counter starts at one, which stands for the
 * object's own reference. Each call raises it with compare-and-set before cloning the handle and
 * lowers it afterwards, and whichever decrement reaches zero runs the registered free action.
 * Because destroy drops only that initial reference, the native object is not freed while a
 * counted call is still running. The suspend methods hold their reference only while they start a
 * Rust future, then hand that future to uniffiRustCallAsync.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.AsyncStore
import unnamed.NoPointer as NoHandle
import kotlin.error as fail
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class MediaFilePlaybackImpl : Disposable, AutoCloseable, AsyncStore {
    /**
     * This is null only for instances built with NoHandle, so cloneHandle's `!!` throws on every
     * call made through such an instance.
     */
    protected val handle: Pointer?

    protected val cleanable: CleanerFacade.Cleanable

    /**
     * Makes destroy lower the counter at most once, so repeated destroy or close calls cannot take
     * away references held by calls in progress.
     */
    private val destroyed = AtomicBoolean(false)

    /**
     * Zero means the free action has already run. For example, with one call in flight the counter
     * is 2, destroy makes it 1, and the call's finally block takes it to 0 and cleans.
     */
    private val callCounter = AtomicLong(1)

    /**
     * Holds only the raw handle and not the wrapper, so the registered action does not itself keep
     * the wrapper reachable.
     */
    class UniffiCleanAction(private val handle: Pointer?) : Runnable {
        override fun run() {
            // A null handle, from the NoHandle constructor, makes this action do nothing.
            handle?.let { handle ->
                uniffiRustCallWithError(ErrorHandler.INSTANCE) { uniffiRustCallStatus ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_mediafileplayback(handle, uniffiRustCallStatus)
                }
            }
        }
    }

    constructor(handle: Pointer) {
        this.handle = handle
        // Every decrement that reaches zero calls cleanable.clean(), which runs this action.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Creates an object with no connected Rust object. Any attempt to actually use an
     * object constructed this way will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    fun cloneHandle(): Pointer {
        // Each method passes a fresh clone from the Rust clone function rather than the stored
        // handle itself.
        return uniffiRustCallWithError(ErrorHandler.INSTANCE) { uniffiRustCallStatus ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_mediafileplayback(
                    handle!!, uniffiRustCallStatus)
        }
    }

    /**
     * Runs [block] with a cloned handle while holding a call reference, so the Rust
     * object is not freed during the call.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // The loop repeats only when compareAndSet loses a race with another thread changing the
        // counter.
        while (true) {
            val c = callCounter.get()
            // A zero counter means the object is already destroyed and freed, so the loop exits
            // and the method fails.
            if (c == 0L) {
                break
            }
            // Incrementing past Long.MAX_VALUE would wrap to a negative value and break the zero
            // check, so the call fails instead.
            if (c == Long.MAX_VALUE) {
                fail("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(c, c + 1L)) {
                try {
                    return block(cloneHandle())
                } finally {
                    // This runs in finally so the reference is returned even if the block throws.
                    // If destroy ran meanwhile, this decrement is the last one and frees the
                    // object.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean()
                    }
                }
            }
        }
        fail("${this.javaClass.simpleName} object has already been destroyed")
    }

    /**
     * Repeats the counting pattern of callWithPointer inline and converts the timestamp with
     * FfiConverterLong. Errors are reported through ErrorHandler.INSTANCE.
     */
    override fun release(timestamp: Long) {
        while (true) {
            val c = callCounter.get()
            if (c == 0L) {
                break
            }
            if (c == Long.MAX_VALUE) {
                fail("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(c, c + 1L)) {
                try {
                    val pointer = cloneHandle()
                    uniffiRustCallWithError(ErrorHandler.INSTANCE) { uniffiRustCallStatus ->
                        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_mediafileplayback_release(
                                pointer,
                                FfiConverterLong.INSTANCE.lower(timestamp),
                                uniffiRustCallStatus,)
                    }
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean()
                    }
                }
                // One successful increment means the call has been made, so the method returns
                // without looping again.
                return
            }
        }
        fail("${this.javaClass.simpleName} object has already been destroyed")
    }

    override fun destroy() {
        // Only the first caller to flip the flag releases the initial reference.
        if (destroyed.compareAndSet(false, true)) {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // Locks on this before destroying, and destroy's flag check keeps a second close from
        // doing anything.
        synchronized(this) { destroy() }
    }

    @Throws(MediaFilePlaybackFailure::class)
    override suspend fun prepare(localPath: String, expectedBytes: Long) {
        while (true) {
            val c = callCounter.get()
            if (c == 0L) {
                break
            }
            if (c == Long.MAX_VALUE) {
                fail("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(c, c + 1L)) {
                // The call reference is only held while the future is started.
                val future = try {
                    // Starting the future takes no call status, so errors reach the caller only
                    // when the future completes, via MediaFilePlaybackFailure.ErrorHandler.
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_mediafileplayback_prepare(
                            cloneHandle(),
                            FfiConverterString.INSTANCE.lower(localPath),
                            FfiConverterLong.INSTANCE.lower(expectedBytes),)
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean()
                    }
                }
                // Suspends until the Rust future finishes, using the void poll, complete and free
                // functions. The lift returns Unit because the Rust side returns nothing.
                uniffiRustCallAsync(
                        future,
                        { future, callback, continuation ->
                            UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(
                                    future,
                                    callback,
                                    continuation,
                            )
                        },
                        { future, continuation ->
                            UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(
                                    future,
                                    continuation,
                            )
                        },
                        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },

                        // lift function
                        {
                            /* Unit */
                        },

                        MediaFilePlaybackFailure.ErrorHandler,
                )
                return
            }
        }
        fail("${this.javaClass.simpleName} object has already been destroyed")
    }

    @Throws(MediaFilePlaybackFailure::class)
    override suspend fun prepareLocal(transferId: String, sizeBytes: Long) {
        while (true) {
            val c = callCounter.get()
            if (c == 0L) {
                break
            }
            if (c == Long.MAX_VALUE) {
                fail("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(c, c + 1L)) {
                // The call reference is only held while the future is started.
                val future = try {
                    // Same flow as prepare, but sends transferId and sizeBytes to the
                    // prepare_local entry point.
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_mediafileplayback_prepare_local(
                            cloneHandle(),
                            FfiConverterString.INSTANCE.lower(transferId),
                            FfiConverterLong.INSTANCE.lower(sizeBytes),)
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean()
                    }
                }
                uniffiRustCallAsync(
                        future,
                        { future, callback, continuation ->
                            UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(
                                    future,
                                    callback,
                                    continuation,
                            )
                        },
                        { future, continuation ->
                            UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(
                                    future,
                                    continuation,
                            )
                        },
                        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },

                        // lift function
                        {
                            /* Unit */
                        },

                        MediaFilePlaybackFailure.ErrorHandler,
                )
                return
            }
        }
        // This point is reached only after the counter was seen at zero, which means the object
        // was destroyed before the call started.
        fail("${this.javaClass.simpleName} object has already been destroyed")
    }

    companion object
}
