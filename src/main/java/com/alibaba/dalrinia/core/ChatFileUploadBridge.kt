/*
 * Wraps a native handle in a Kotlin object whose suspend methods start native async calls and
 * await their results. A reference count starts at one for the owner. callWithPointer adds one for
 * each call, hands the call a cloned handle, and removes its count afterwards. destroy removes the
 * owner's count exactly once. Whichever decrement reaches zero runs the clean action, so the
 * handle is freed only after destroy has run and every in-flight call has finished. When the guard
 * fails, Failures.fail is called and both suspend methods return null.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import unnamed.ChatFileUploader
import unnamed.BlobReader
import unnamed.Failures
import unnamed.DesktopRemoteAttachmentInput
import unnamed.UploadedFileReference
import unnamed.WorkspaceDirectorySubscriptionInterface

open class ChatFileUploadBridge : Disposable, AutoCloseable, ChatFileUploader {
    /**
     * Makes the owner's decrement in destroy happen at most once, however often destroy or close
     * is called.
     */
    private val wasDestroyed = AtomicBoolean(false)

    // Starts at 1 for the owning reference; each in-flight call adds one.
    private val callCounter = AtomicLong(1L)
    /**
     * Null when built from a BridgeConfig; that constructor registers a clean action with no
     * handle.
     */
    val pointer: Pointer?
    val cleanable: CleanerFacade.Cleanable

    constructor(config: BridgeConfig) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * Adopts an existing native handle; its clean action frees exactly this handle.
     */
    constructor(handle: Pointer) {
        this.pointer = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    override fun destroy() {
        // With no calls in flight the count goes from 1 to 0 here and cleans at once. With one
        // call in flight it goes from 2 to 1, and that call's finally block later takes it to 0
        // and cleans.
        if (this.wasDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
            this.cleanable.clean()
        }
    }

    /**
     * Delegates to destroy, so repeated close calls stay harmless.
     */
    @Synchronized
    override fun close() {
        destroy()
    }

    // Runs the block with a cloned handle while holding a call reference, so the
    // native object cannot be freed during the call.
    internal inline fun <R> callWithPointer(block: (handle: Pointer) -> R): R? {
        // Retries when another thread changes the count between get and compareAndSet, so no
        // increment is lost.
        while (true) {
            val c = callCounter.get()
            // Zero means the owner's count and all call counts are gone and the clean action has
            // run.
            if (c == 0L) {
                Failures.fail(javaClass.getSimpleName() + " object has already been destroyed")
                return null
            }
            // Stops c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                Failures.fail(javaClass.getSimpleName() + " call counter would overflow")
                return null
            }

            if (callCounter.compareAndSet(c, c + 1L)) {
                break
            }
        }

        try {
            // The clone is taken while this call's count is held, so the original handle cannot be
            // freed during cloning.
            return block(uniffiClonePointer())
        } finally {
            // Runs even if the block throws, so a failed call still releases its count and can
            // trigger the deferred free.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        val rustCallResult =
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_chatfileuploadbridge(
                pointer!!,
                status
            )
        // Raises any native error through ErrorHandler before the returned handle is used.
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return rustCallResult
    }

    @Throws(FileFailure::class)
    override suspend fun upload(
        sessionInfo: DesktopRemoteAttachmentInput,
        blobReader: BlobReader,
        targetDir: WorkspaceDirectorySubscriptionInterface,
        cancellation: ChatFileUploadCancellation
    ): UploadedFileReference? {
        // The elvis returns null when callWithPointer refused the call because the object was
        // destroyed or the count was full.
        val future = callWithPointer { thisPtr: Pointer ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatfileuploadbridge_upload(
                thisPtr,
                FfiConverterSessionInfo.INSTANCE.lowerIntoRustBuffer(sessionInfo),
                HandleMapConverter.INSTANCE.lower(blobReader),
                WorkspaceDirectorySubscriptionConverter.INSTANCE.lower(targetDir),
                FfiConverterTypeChatFileUploadCancellation.INSTANCE.lower(cancellation)
            )
        } ?: return null
        // Polls, completes and frees the native future, then lifts the buffer with
        // FfiConverterTypeRange; errors map through FileFailure.ErrorHandler.
        return uniffiRustCallAsync(
            future,
            { handle: Long, continuation: UniffiRustFutureContinuationCallback, data: Long ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(
                    handle,
                    continuation,
                    data
                )
            },
            { handle: Long, status: UniffiRustCallStatus ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(
                    handle,
                    status
                )
            },
            { handle: Long ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(
                    handle
                )
            },
            { value: RustBuffer.ByValue ->
                FfiConverterTypeRange.INSTANCE.lift(
                    value
                )
            },
            FileFailure.ErrorHandler
        )
    }

    /**
     * Follows upload's pattern but with the u32 future functions, and maps errors through
     * ErrorHandler.INSTANCE instead.
     */
    override suspend fun releaseLeakedSessions(): UInt? {
        val future = callWithPointer { thisPtr: Pointer ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatfileuploadbridge_release_leaked_sessions(
                thisPtr
            )
        } ?: return null
        return uniffiRustCallAsync(
            future,
            { handle: Long, continuation: UniffiRustFutureContinuationCallback, data: Long ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_u32(
                    handle,
                    continuation,
                    data
                )
            },
            { handle: Long, status: UniffiRustCallStatus ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_u32(
                    handle,
                    status
                )
            },
            { handle: Long ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_u32(
                    handle
                )
            },
            { value: Int ->
                UIntConverter.INSTANCE.lift(
                    value
                )
            },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Holds only the handle value, so registering it with the cleaner does not keep the bridge
     * itself reachable.
     */
    class UniffiCleanAction(val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null handle from the config constructor leaves nothing to free.
            if (pointer != null) {
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_chatfileuploadbridge(
                    pointer, status
                )
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

    companion object
}
