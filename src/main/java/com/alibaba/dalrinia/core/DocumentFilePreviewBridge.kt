/*
 * Wraps a native object reached through a JNA Pointer and exposes its calls as Kotlin methods,
 * some blocking and some suspending. Each method goes through callWithPointer. It raises a
 * reference count for the length of the call, gives the block a handle cloned by cloneHandle, and
 * lowers the count afterward. The count starts at 1, which is the object's own reference. destroy
 * or close drops that reference once, and whichever decrement reaches zero runs the cleaner's
 * UniffiCleanAction to free the handle. Native results are converted to Kotlin values by converter
 * objects.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.Failures
import unnamed.FfiContext
import unnamed.FilePreviewSnapshot
import unnamed.TransportSession

public open class DocumentFilePreviewBridge : Disposable, AutoCloseable, TransportSession {
    /**
     * Ensures the object's own reference is released at most once, so repeated destroy or close
     * calls can't take away counts held by calls still running.
     */
    private val closed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object itself and goes up by 1 for each call in progress; at 0 the
     * object counts as destroyed and new calls are refused.
     */
    private val refCount = AtomicLong(1)

    internal val handle: Pointer?

    // Frees the native handle once this object is garbage collected
    protected val cleaner: CleanerFacade.Cleanable

    /**
     * Holds only the handle and not the bridge, being a nested class rather than an inner one, so
     * registering it with the cleaner does not keep the bridge reachable.
     */
    public class UniffiCleanAction(
        private val handle: Pointer?,
    ) : Runnable {
        override fun run() {
            // A null handle makes the action a no-op, which is the case for the FfiContext
            // constructor.
            handle?.let {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_documentfilepreviewbridge(handle, status)
                }
            }
        }
    }

    /**
     * Creates a [DocumentFilePreviewBridge] instance that has no native handle.
     */
    @Suppress("UNUSED_PARAMETER")
    public constructor(context: FfiContext) {
        // With no handle, the cleanup action does nothing, and any method call fails on handle!!
        // in cloneHandle.
        this.handle = null
        // A cleaner is registered even with a null handle, so destroy and callWithPointer can call
        // clean without checking for null.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * Creates a [DocumentFilePreviewBridge] instance using `Pointer`.
     */
    public constructor(pointer: Pointer) {
        this.handle = pointer
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Releases the native handle of a [DocumentFilePreviewBridge] once no call is in progress.
     *
     * Only the first call has an effect.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.closed.compareAndSet(false, true)) {
            // Example: with no call running, the count goes from 1 to 0 and the handle is freed
            // here; with two calls running it goes from 3 to 2, and the last call to finish frees
            // it.
            if (refCount.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    /**
     * Closes a [DocumentFilePreviewBridge], triggering the [destroy] method.
     */
    @Synchronized
    override fun close(): Unit = this.destroy()

    /**
     * The compare-and-set retry means no call can start after another thread has brought the count
     * to 0.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.refCount.get()
            if (c == 0L) {
                throw IllegalStateException(this.javaClass.simpleName + " object has already been destroyed")
            }
            // Stops at Long.MAX_VALUE so that c + 1 can never wrap to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException(this.javaClass.simpleName + " call counter would overflow")
            }
        } while (!this.refCount.compareAndSet(c, c + 1L))
        try {
            // The count stays raised until the block returns or throws, so a concurrent destroy
            // can't free the handle mid-call.
            return block(this.cloneHandle())
        } finally {
            // This decrements the call counter.
            if (this.refCount.decrementAndGet() == 0L) {
                this.cleaner.clean()
            }
        }
    }

    /**
     * Returns a new pointer obtained from the native clone function for the same object, rather
     * than the stored handle.
     */
    fun cloneHandle(): Pointer {
        val otherHandle =
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_documentfilepreviewbridge(handle!!, status)
            }
        return otherHandle
    }

    @Throws(DocumentFilePreviewFailure::class)
    public override fun snapshotBytes(): ByteArray =
        callWithPointer {
            // Errors reported through status become DocumentFilePreviewFailure through its
            // ErrorHandler; the bytes are lifted only after callWithPointer has released its
            // count.
            uniffiRustCallWithError(DocumentFilePreviewFailure.ErrorHandler) { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_original_bytes(
                    it,
                    status,
                )
            }
        }.let {
            FfiConverterByteArray.INSTANCE.liftValue(it)
        }

    public override fun currentInfo(): FilePreviewSnapshot =
        callWithPointer {
            // Uses no error handler, so no DocumentFilePreviewFailure is declared here.
            uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_snapshot(
                    it,
                    status,
                )
            }
        }.let {
            DocumentFilePreviewConverter.INSTANCE.liftFromRustBuffer(it)
        }

    public override suspend fun start() {
        // The count is raised only while the future is created, not while it is polled or awaited;
        // the void poll, complete and free functions drive it, and the lift just returns Unit.
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_start(
                    it,
                )
            },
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
            { future ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
            },
            // lift function
            { Unit },
            // Error handler
            ErrorHandler.INSTANCE,
        )
    }

    /**
     * Blocking and does not call destroy, so the handle stays allocated until close or destroy.
     */
    public override fun shutdown(): Unit =
        callWithPointer {
            uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_shutdown(
                    it,
                    status,
                )
            }
        }

    public override suspend fun retry() {
        // Uses the same future pattern as start, with a lift that returns nothing.
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_retry(
                    it,
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(
                    future,
                    callback,
                    continuation,
                )
            },
            { future, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation)
            },
            { future ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
            },
            { /* no return value */ },
            ErrorHandler.INSTANCE,
        )
    }

    /**
     * The version is lowered to the native long; the resulting buffer goes through the rust_buffer
     * future functions and is lifted by the same converter as currentInfo.
     */
    public override suspend fun nextSnapshot(version: Long): FilePreviewSnapshot {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_next_snapshot(
                    it,
                    FfiConverterLong.INSTANCE.lower(version),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation)
            },
            { future ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
            },
            { DocumentFilePreviewConverter.INSTANCE.liftFromRustBuffer(it) },
            ErrorHandler.INSTANCE,
        )
    }

    public companion object
}
