/*
 * Wraps a native object held by pointer and exposes async directory lookups, a loading-listener
 * registration and a synchronous loading snapshot. Every native call goes through withHandle,
 * which raises callCounter, passes a cloned pointer to the call, then lowers the counter again.
 * The counter starts at 1, and destroy or close removes that starting count once. Whichever
 * decrement reaches zero runs the cleaner, which frees the native pointer.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.ArtifactLoadingSnapshot
import unnamed.BridgeConfig
import unnamed.LoadingStateSource
import unnamed.SessionDirectoryPage

open class ChatArtifactDirectoryBridge : Disposable, AutoCloseable, LoadingStateSource {
  // Creates an instance without a native handle.
  constructor(config: BridgeConfig) {
    // config is not read, and the cleaner receives a null handle, so its run does nothing.
    this.handle = null
    this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
  }

  /**
   * The pointer is freed by the cleaner only after the counter drops to zero.
   */
  constructor(pointer: Pointer) {
    this.handle = pointer
    this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
  }

  companion object {
    
  }

  /**
   * Asks the native side for a second pointer to the same object, so the stored handle itself is
   * never handed to a method call; a failing status is raised through ErrorHandler.INSTANCE.
   */
  fun clonePointer(): Pointer {
    val status = UniffiRustCallStatus()
    val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_chatartifactdirectorybridge(handle!!, status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return pointer
  }

  /**
   * Sends the lowered path, then drives the returned future with the rust_buffer
   * poll/complete/free functions and lifts the buffer into a SessionDirectoryPage.
   */
  @Throws(ChatArtifactDirectoryFailure::class)
  @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
  override suspend fun root(path: kotlin.String): SessionDirectoryPage = uniffiRustCallAsync(
    withHandle { handle ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_root(
            handle,
        FfiConverterString.INSTANCE.lower(path),)
    },
    { future, callback, callbackData -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, callbackData) },
    { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
    { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
    { FfiConverterRecordWithFlag.INSTANCE.lift(it)},
    ChatArtifactDirectoryFailure.ErrorHandler,
  )
    

  
  /**
   * Same flow as root, with both path and name lowered as strings.
   */
  @Throws(ChatArtifactDirectoryFailure::class)
  @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
  override suspend fun directory(path: kotlin.String, name: kotlin.String): SessionDirectoryPage = uniffiRustCallAsync(
    withHandle { handle ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_directory(
            handle,
        FfiConverterString.INSTANCE.lower(path),
        FfiConverterString.INSTANCE.lower(name),)
    },
    { future, callback, callbackData -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, callbackData) },
    { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
    { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
    { FfiConverterRecordWithFlag.INSTANCE.lift(it)},
    ChatArtifactDirectoryFailure.ErrorHandler,
  )
    

  
  /**
   * Uses the pointer-future variants because the result is an object handle, which
   * ResultHandleConverter lifts into the subscription.
   */
  @Throws(ChatArtifactDirectoryFailure::class)
  @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
  override suspend fun observeLoading(listener: ArtifactLoadingListener): ArtifactLoadingSubscription = uniffiRustCallAsync(
    withHandle { handle ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_observe_loading(
            handle,
        LoadingListenerConverter.lower(listener),)
    },
    { future, callback, callbackData -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, callbackData) },
    { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status) },
    { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
    { ResultHandleConverter.INSTANCE.liftPointer(it)},
    ChatArtifactDirectoryFailure.ErrorHandler,
  )
    

  /**
   * Serializes concurrent close calls; destroy itself also guards against repeats.
   */
  @Synchronized
  override fun close() {
        this.destroy()
  }

  /**
   * Example: with no call running, the counter goes from 1 to 0 and cleans now; with one call
   * running it goes from 2 to 1, and that call's finally block reaches 0 and cleans.
   */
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
   * Holds only the pointer, not the bridge, and skips the free when the pointer is null.
   */
  class UniffiCleanAction(private val handle: Pointer?) : Runnable {
        override fun run() {
            handle?.let { it ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_chatartifactdirectorybridge(
                    it,
                    status,
                )
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

    /**
     * Synchronous path: the status is checked against the failure type's handler before
     * WideRecordConverter lifts the raw value.
     */
    @Throws(ChatArtifactDirectoryFailure::class)
    override fun loadingSnapshot(): ArtifactLoadingSnapshot = WideRecordConverter.INSTANCE.lift(withHandle { handle ->
        val status = UniffiRustCallStatus()
        val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_loading_snapshot(
            handle, status)
        uniffiCheckCallStatus(ChatArtifactDirectoryFailure.ErrorHandler, status)
        value
    })

    internal inline fun <R> withHandle(block: (handle: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Zero means destroy already ran and the last call finished, so the pointer may be
            // freed.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            return block(this.clonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Runs when destroy happened while this call was in flight, so the free waits for
                // the call to end.
                cleaner.clean()
            }
        }
    }

        /**
         * Set once by destroy, so the starting count is removed at most once.
         */
        private val destroyed = AtomicBoolean(false)
    /**
     * Starts at 1, standing for the bridge's own reference until destroy.
     */
    private val callCounter = AtomicLong(1L)
    val handle: Pointer?
    val cleaner: CleanerFacade.Cleanable
    
}
