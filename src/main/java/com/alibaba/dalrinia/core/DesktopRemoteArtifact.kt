package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.DesktopRemoteArtifactMetadata
import unnamed.DesktopRemoteArtifactSource
import unnamed.DocumentFilePreviewer
import unnamed.CallbackInterfaceConverter7
import unnamed.NoPointer

public open class DesktopRemoteArtifact : Disposable,
  AutoCloseable,
  DesktopRemoteArtifactSource {
  protected val pointer: Pointer?

  // The local Rust `Cleaner` that helps us not leak the underlying rust struct
  protected val cleanable: CleanerFacade.Cleanable

  private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
  /**
   * Starts at 1 for the object's own reference, which destroy drops. Each call in progress adds 1,
   * so the Rust object is freed only when both are gone.
   */
  private val callCounter: AtomicLong = AtomicLong(1L)

  constructor(pointer: Pointer) {
    this.pointer = pointer
    this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
  }

  // Creates an instance that owns no Rust object.
  constructor(noPointer: NoPointer) {
    // Nothing is freed for this instance, and any method call will fail at pointer!! in
    // uniffiClonePointer.
    this.pointer = null
    this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
  }

  override fun destroy() {
    // Only allow a single call to this method.
    // TODO: maybe we should log a warning if called more than once?
    if (this.wasDestroyed.compareAndSet(false, true)) {
      // This decrement always matches the initial count of 1 given at creation time.
      if (this.callCounter.decrementAndGet() == 0L) {
        // Runs only if no call is in progress. Otherwise the last call to finish frees the object.
        cleanable.clean()
      }
    }
  }

  @Synchronized
  override fun close(): kotlin.Unit {
      // destroy's compare-and-set already ensures only one call takes effect, so repeated close
      // calls do nothing more.
      this.destroy()
  }

  internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
      // Check and increment the call counter, to keep the object alive.
      // This needs a compare-and-set retry loop in case of concurrent updates.
      do {
          val c = this.callCounter.get()
          if (c == 0L) {
              throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
          }
          // Stops c + 1 from wrapping to a negative count that could later reach zero by mistake.
          if (c == Long.MAX_VALUE) {
              throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
          }
      } while (! this.callCounter.compareAndSet(c, c + 1L))
      // Now we can safely do the method call without the pointer being freed concurrently.
      try {
          // The block gets a fresh clone of the pointer rather than the stored one.
          return block(this.uniffiClonePointer())
      } finally {
          // This decrement always matches the increment we performed above.
          if (this.callCounter.decrementAndGet() == 0L) {
              // If destroy ran during this call, the last finishing call does the free instead.
              cleanable.clean()
          }
      }
  }

  // Use a static inner class instead of a closure so as not to accidentally
  // capture `this` as part of the cleanable's action.
  private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
      override fun run() {
          // A null pointer means there is nothing to free.
          pointer?.let { ptr ->
              uniffiRustCall { status ->
                  UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremoteartifact(ptr, status)
              }
          }
      }
  }

  public fun uniffiClonePointer(): Pointer =
      uniffiRustCall { status ->
          UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremoteartifact(pointer!!, status)
      }

  override fun metadata(): DesktopRemoteArtifactMetadata =
      SessionInfoConverter2.INSTANCE.lift(
          callWithPointer {
              uniffiRustCall { _status ->
                  UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifact_metadata(
                      it,
                      _status,
                  )
              }
          }
      )

  
  @Throws(DesktopRemoteFailure::class) override suspend fun `preview`(previewer: DocumentFilePreviewer, cancellation: DesktopRemoteCancellation): FilePreviewData {
    // callWithPointer returns once the Rust future is created, so the call count is released
    // before the future is awaited.
    return uniffiRustCallAsync(
      callWithPointer {
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifact_preview(
            it,
            CallbackInterfaceConverter7.INSTANCE.lower(previewer),
            FfiConverterTypeDesktopRemoteCancellation.INSTANCE.lower(cancellation),
        )
      },
      { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
      { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
      { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
      // lift function
      { FfiConverterFilePreviewData.INSTANCE.lift(it) },
      // Error FFI converter
      DesktopRemoteFailure.ErrorHandler,
    )
  }

  @Throws(DesktopRemoteFailure::class)
  override suspend fun download(previewer: DocumentFilePreviewer, cancellation: DesktopRemoteCancellation): kotlin.ByteArray =
    uniffiRustCallAsync(
      callWithPointer {
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifact_download(
            it,
            CallbackInterfaceConverter7.INSTANCE.lower(previewer),
            FfiConverterTypeDesktopRemoteCancellation.INSTANCE.lower(cancellation),
        )
      },
      { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
      { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
      { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
      // lift function
      { FfiConverterByteArray.INSTANCE.liftValue(it) },
      // Error FFI converter
      DesktopRemoteFailure.ErrorHandler,
    )

  @Throws(DesktopRemoteFailure::class)
  override fun openFileSession(): DesktopRemoteFileSession =
      DesktopSessionConverter.INSTANCE.liftFromPointer(
          callWithPointer {
              uniffiRustCallWithError(DesktopRemoteFailure.ErrorHandler) { _status ->
                  UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifact_file_session(
                      it,
                      _status,
                  )
              }
          }
      )

  public companion object

}
