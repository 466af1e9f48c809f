/*
 * Wraps a native chat-model catalog object behind a JNA handle and exposes its cache,
 * catalog-fetch, loading-observation and snapshot calls. Every method goes through callWithHandle,
 * which raises a shared call counter, passes a cloned handle to a UniffiLib function and lowers
 * the counter again. The counter starts at 1 for the instance itself, and destroy removes that 1.
 * Whichever decrement reaches zero runs the cleaner, whose UniffiCleanAction frees the native
 * object. Async methods pass the native future to uniffiRustCallAsync, while sync methods check a
 * UniffiRustCallStatus right after the call.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import unnamed.ChatModelLoadingSnapshot
import unnamed.ChatModelCatalog
import unnamed.ChatModelCatalogApi

open class ChatModelCatalogBridge : Disposable, AutoCloseable, ChatModelCatalogApi {
    private val destroyed = AtomicBoolean(false)
    /**
     * Starts at 1 as the instance's own share, and each running callWithHandle adds 1, so zero
     * means destroyed with no calls left.
     */
    private val callCounter = AtomicLong(1)
    val handle: Pointer?
    val cleaner: CleanerFacade.Cleanable

    // Creates an instance without a native handle behind it.
    constructor(config: BridgeConfig) {
        this.handle = null
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * Takes over the given native pointer and registers a cleaner that frees it when the counter
     * reaches zero or the object becomes unreachable.
     */
    constructor(handle: Pointer) {
        this.handle = handle
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    companion object {}

    /**
     * Runs synchronously, and a failure recorded in the status is raised by uniffiCheckCallStatus
     * through the general ErrorHandler.
     */
    override fun `invalidateCache`() {
        callWithHandle {
            val errorHandler = ErrorHandler.INSTANCE
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_invalidate_cache(
                it,
                status,
            )
            uniffiCheckCallStatus(errorHandler, status)
        }
    }

    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ChatModelCatalogFailure::class)
    override suspend fun `fetchOptions`(`target`: String, `useSharedCache`: Boolean): ChatModelCatalog {
        // The native call only creates a future, so callWithHandle has already released its count
        // before the result arrives. The rust_buffer poll, complete and free functions drive that
        // future, and the buffer is lifted into a ChatModelCatalog. Errors are mapped by
        // ChatModelCatalogFailure.ErrorHandler.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_fetch_options(
                    it,
                    FfiConverterString.INSTANCE.lower(`target`),
                    BooleanConverter.INSTANCE.lower(`useSharedCache`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterChatModelCatalog.INSTANCE.lift(it) },
            // Error FFI converter
            ChatModelCatalogFailure.ErrorHandler,
        )
    }

    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ChatModelCatalogFailure::class)
    override suspend fun `observeLoading`(`target`: String, `useSharedCache`: Boolean, `listener`: ChatModelLoadingListener): ChatModelLoadingSubscription {
        // Works like fetchOptions but uses the pointer variants of the future functions and lowers
        // the listener as well. The returned pointer becomes the subscription.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_observe_loading(
                    it,
                    FfiConverterString.INSTANCE.lower(`target`),
                    BooleanConverter.INSTANCE.lower(`useSharedCache`),
                    ChatModelLoadingListenerConverter.lower(`listener`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            // lift function
            { ObjectPointerConverter2.INSTANCE.fromPointer(it) },
            // Error FFI converter
            ChatModelCatalogFailure.ErrorHandler,
        )
    }

    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ChatModelCatalogFailure::class)
    override fun `loadingSnapshot`(`target`: String, `useSharedCache`: Boolean): ChatModelLoadingSnapshot {
        // The status is checked inside callWithHandle before anything is returned, so the lift
        // only ever sees a successful result, and it runs after the counter is released.
        return ChatModelStateConverter.instance.lift(callWithHandle {
            val errorHandler = ChatModelCatalogFailure.ErrorHandler
            val status = UniffiRustCallStatus()
            val snapshot = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_loading_snapshot(
                it,
                FfiConverterString.INSTANCE.lower(`target`),
                BooleanConverter.INSTANCE.lower(`useSharedCache`),
                status,
            )
            uniffiCheckCallStatus(errorHandler, status)
            snapshot
        })
    }

    /**
     * Delegates to destroy, whose compare-and-set already stops a second run.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Example: with no calls running the counter is 1, so destroy makes it 0 and cleans at once.
     * With one call running it is 2, so destroy leaves 1 and that call's finally block cleans.
     */
    override fun `destroy`() {
        // Only allow a single call to this method.
        if (this.destroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    /**
     * Throws IllegalStateException once the counter is 0 or would pass Long.MAX_VALUE, and
     * otherwise returns whatever the block returns.
     */
    internal inline fun <R> callWithHandle(block: (handle: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh clone made by uniffiCloneHandle, not the stored handle.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    // Frees the native object, if there is one, when the cleaner runs.
    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Does nothing for a null pointer. Otherwise it calls the native free function and raises
         * any status error.
         */
        override fun run() {
            pointer?.let { ptr ->
                val errorHandler = ErrorHandler.INSTANCE
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_chatmodelcatalogbridge(ptr, status)
                uniffiCheckCallStatus(errorHandler, status)
            }
        }
    }

    /**
     * Asks the native side to clone the stored handle and checks the status before returning the
     * new pointer.
     */
    fun uniffiCloneHandle(): Pointer {
        val errorHandler = ErrorHandler.INSTANCE
        val status = UniffiRustCallStatus()
        val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_chatmodelcatalogbridge(handle!!, status)
        uniffiCheckCallStatus(errorHandler, status)
        return pointer
    }
}
