package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.ChatComposerAttachmentUploadInterface
import unnamed.NoPointer

/**
 * An upload action for a composer attachment.
 */
open class ChatComposerAttachmentUpload: Disposable, AutoCloseable, ChatComposerAttachmentUploadInterface
{

    // The clean action frees this pointer; destroy or the last finished call triggers it once the
    // count reaches zero.
    constructor(pointer: Pointer) {
        this.handle = pointer
        this.cleaner =
            UniffiLib.CLEANER.register(
                this,
                UniffiCleanAction(
                    pointer
                )
            )
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // With no native object, the clean action sees null and frees nothing.
        this.handle = null
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    protected val handle: Pointer?
    protected val cleaner: CleanerFacade.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the object's own reference, and each in-flight call adds one. For example,
    // idle is 1 and mid-call is 2. If destroy runs mid-call the count drops to 1, and the call's
    // finally takes it to 0 and cleans.
    private val callCounter = AtomicLong(1)

    /**
     * @suppress
     */
    fun uniffiClonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        // handle!! throws here for objects built from NoPointer.
        val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_chatcomposerattachmentupload(handle!!, status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return pointer
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the last reference was released, so no new call may start.
            check(c != 0L) { "${this.javaClass.simpleName} object has already been destroyed" }
            // Refuses to increment past Long.MAX_VALUE.
            check(c != Long.MAX_VALUE) { "${this.javaClass.simpleName} call counter would overflow" }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives the cloned pointer, not the stored handle.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    // Frees the native object, if there is one, when the cleaner runs.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_chatcomposerattachmentupload(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

    
    // The object is pinned only while the call creates the future. Polling, completion and freeing
    // use the future handle alone.
    @Throws(ChatComposerFailure::class)override suspend fun `run`() {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerattachmentupload_run(
                    handle
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            
            // Error FFI converter
            ChatComposerFailure.ErrorHandler,
        )
    }

    companion object
}
