/*
 * Wraps a native preview object, reached through a JNA pointer, and exposes its methods to Kotlin
 * as synchronous and suspending calls. Each method goes through callWithPointer, which raises a
 * shared call counter, clones the pointer for the native call, and lowers the counter afterwards.
 * destroy() drops the initial count of 1, and whichever path brings the counter to zero runs the
 * clean action registered at construction. Suspending methods pass the native future, its poll,
 * complete and free functions, and a lift function to uniffiRustCallAsync.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import unnamed.MarkdownFilePreview
import unnamed.MarkdownFileSnapshotSource

open class MarkdownFilePreviewBridge : Disposable, AutoCloseable, MarkdownFileSnapshotSource {
  protected val pointer: Pointer?

  protected val cleanable: CleanerFacade.Cleanable

  /**
   * Guards destroy() so that repeated close() or destroy() calls decrement the counter only once.
   */
  private val wasDestroyed = AtomicBoolean(false)

  // Starts at 1 so that destroy() can release the initial reference.
  private val callCounter = AtomicLong(1)

  /**
   * Only delegates to destroy(); the atomic flag, not this lock, is what makes a second release a
   * no-op.
   */
  @Synchronized
  override fun close() {
    destroy()
  }

  // No native object is attached; calls through such an instance fail.
  constructor(config: BridgeConfig) {
    this.pointer = null
    // A clean action is registered even for a null pointer; its run() then skips the native free.
    this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
  }

  internal constructor(pointer: Pointer)  {
    this.pointer = pointer
    this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
  }

  /**
   * Returns a fresh handle from the native clone function, and callWithPointer hands this handle,
   * not the stored pointer, to each block.
   */
  fun uniffiClonePointer(): Pointer {
    return uniffiRustCall<Pointer> { err ->
      UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_markdownfilepreviewbridge(pointer!!, err)
    }
  }

  override fun destroy() {
    // Only allow a single call to this method.
    if (this.wasDestroyed.compareAndSet(false, true)) {
      // This decrement always matches the initial count of 1 given at creation time.
      if (this.callCounter.decrementAndGet() == 0L) {
        // Zero here means no call is in progress; otherwise the last call to finish in
        // callWithPointer runs clean() instead.
        this.cleanable.clean()
      }
    }
  }

  override fun shutdown() {
    callWithPointer {
      uniffiRustCall { status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_shutdown(
          it,
          status
        )
      }
    }
  }

  /**
   * callWithPointer covers only the creation of the future, so the counter is lowered again before
   * uniffiRustCallAsync polls it.
   */
  override suspend fun start() {
    return uniffiRustCallAsync(
      callWithPointer { thisPtr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_start(
          thisPtr,
        )
      },
      { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
      { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
      { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
      // lift function
      { Unit },
      
      // error handler
      ErrorHandler.INSTANCE,
    )
  }

  @Throws(MarkdownFilePreviewFailure::class)
  override fun originalBytes(): ByteArray {
    return FfiConverterByteArray.INSTANCE.liftValue(
      callWithPointer {
        // Native failures are raised as MarkdownFilePreviewFailure through its ErrorHandler;
        // snapshot() uses uniffiRustCall without that handler.
        uniffiRustCallWithError(MarkdownFilePreviewFailure.ErrorHandler) { status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_original_bytes(it, status)
        }
    })
  }

  /**
   * Failures go through plain uniffiRustCall; the returned RustBuffer is lifted into a
   * MarkdownFilePreview.
   */
  override fun snapshot(): MarkdownFilePreview {
    return FfiConverterMarkdownFilePreview.INSTANCE.liftFromRustBuffer(
      callWithPointer {
        uniffiRustCall { status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_snapshot(it, status)
        }
    })
  }

  /**
   * cursorVersion is lowered to the native long; the completed buffer is lifted with the same
   * converter as snapshot().
   */
  override suspend fun nextSnapshot(cursorVersion: Long): MarkdownFilePreview {
    return uniffiRustCallAsync(
      callWithPointer { thisPtr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_next_snapshot(
          thisPtr,
          FfiConverterLong.INSTANCE.lower(cursorVersion),
        )
      },
      { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
      { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
      { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
      // lift function
      { FfiConverterMarkdownFilePreview.INSTANCE.liftFromRustBuffer(it) },
      
      // error handler
      ErrorHandler.INSTANCE,
    )
  }

  /**
   * Has the same shape as start(): a void future, with Unit as the lifted result.
   */
  override suspend fun retry() {
    return uniffiRustCallAsync(
      callWithPointer { thisPtr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_retry(
          thisPtr,
        )
      },
      { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
      { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
      { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
      // lift function
      { Unit },
      
      // error handler
      ErrorHandler.INSTANCE,
    )
  }

  internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
    // Take a reference with a compare-and-set loop so the native object stays alive during the call.
    do {
      val current = this.callCounter.get()
      // Zero means destroy() has run and no calls remain, so the native object may already be
      // freed.
      if (current == 0L) {
        throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
      }
      // Checked before adding 1 so that the counter never wraps around.
      if (current == Long.MAX_VALUE) {
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
      }
    } while (!this.callCounter.compareAndSet(current, current + 1L))

    try {
      return block(this.uniffiClonePointer())
    } finally {
      // Worked case: an idle live object has a count of 1, a call raises it to 2, and destroy()
      // during that call lowers it to 1. This decrement then reaches 0 and runs clean() after the
      // call returns.
      if (this.callCounter.decrementAndGet() == 0L) {
        this.cleanable.clean()
      }
    }
  }

  /**
   * Holds only the pointer and no reference to the bridge itself.
   */
  private class UniffiCleanAction(val pointer: Pointer?) : Runnable {
    override fun run() {
      pointer?.let { ptr ->
        uniffiRustCall { status ->
          UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_markdownfilepreviewbridge(ptr, status)
        }
      }
    }
  }

  companion object {
  }
}
