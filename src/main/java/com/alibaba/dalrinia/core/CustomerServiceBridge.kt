/*
 * Wraps a native object handle in a Kotlin class whose methods forward to exported foreign
 * functions, lowering arguments into native form and lifting results back. Every method goes
 * through callWithPointer, which counts in-flight calls on callCounter. The handle is released
 * only after destroy or close has run and the last call has finished. The release itself is the
 * cleaner action registered at construction. The async methods open and retry hand a native future
 * to uniffiRustCallAsync, together with poll, complete and free steps for a void result.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import unnamed.Callback4
import unnamed.CustomerServiceApi
import unnamed.CustomerServiceSnapshot
import unnamed.DeviceContext

open class CustomerServiceBridge : Disposable, AutoCloseable, CustomerServiceApi {
  constructor(pointer: Pointer) {
    this.pointer = pointer
    this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
  }

  constructor(config: BridgeConfig) {
    this.pointer = null
    this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
  }

  /**
   * Creates the native object first, from a cloned session handle and the lowered callback, then
   * delegates the returned pointer to the pointer constructor. A failure reported in _status is
   * handled by CustomerServiceFailure.ErrorHandler.
   */
  constructor(
    session: Session,
    configProvider: Callback4,
  ) : this(
    uniffiRustCallWithError(CustomerServiceFailure.ErrorHandler) { _status ->
      UniffiLib.INSTANCE.uniffi_qw_ffi_fn_constructor_customerservicebridge_new(
        session.cloneHandle(),
        FfiConverterObjectHandle2.INSTANCE.lower(configProvider),
        _status,
      )
    },
  )

  protected val cleanable: CleanerFacade.Cleanable

  protected val pointer: Pointer?

  private val destroyed =
    AtomicBoolean(
      false,
    )

  /**
   * Starts at 1, the count held by the object itself. Each callWithPointer adds one for the length
   * of its block, and destroy removes the initial one. Once it reaches 0 the handle has been
   * cleaned, and any later call throws.
   */
  private val callCounter =
    AtomicLong(
      1,
    )

  // Use a static inner class instead of a closure so as not to accidentally
  // capture `this` as part of the cleanable's action.
  private class UniffiCleanAction(
    private val pointer: Pointer?,
  ) : Runnable {
    // Holds only the pointer, not the bridge, so the cleaner can run it after the bridge becomes
    // unreachable. With a null pointer it does nothing.
    override fun run() {
      pointer?.let { ptr ->
        uniffiRustCallWithError(ErrorHandler.INSTANCE) { status ->
          UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_customerservicebridge(ptr, status)
        }
      }
    }
  }

  override fun destroy() {
    // The compareAndSet lets repeated destroy or close calls drop the initial count only once.
    // Example: with one call in flight the counter is 2. Destroy makes it 1, and that call's
    // finally brings it to 0 and cleans.
    if (this.destroyed.compareAndSet(false, true)) {
      if (this.callCounter.decrementAndGet() == 0L) {
        cleanable.clean()
      }
    }
  }

  @Synchronized
  override fun close() {
    this.destroy()
  }

  internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
    // Check and increment the call counter, to keep the object alive.
    // This needs a compare-and-set retry loop in case of concurrent updates.
    do {
      val c = this.callCounter.get()
      if (c == 0L) {
        throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
      }
      // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
      if (c == Long.MAX_VALUE) {
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
      }
    } while (!this.callCounter.compareAndSet(c, c + 1L))
    // Now we can safely do the method call without the pointer being freed concurrently.
    try {
      // Each call receives a freshly cloned handle from the native side rather than the stored
      // pointer itself.
      return block(this.clonePointer())
    } finally {
      // This decrement always matches the initial count of 1 given at creation time.
      if (this.callCounter.decrementAndGet() == 0L) {
        cleanable.clean()
      }
    }
  }

  /**
   * callWithPointer guards only the creation of the future. The count drops before the future is
   * polled, so the awaited work does not keep this object counted.
   */
  override suspend fun open(deviceContext: DeviceContext) =
    uniffiRustCallAsync(
      callWithPointer {
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_customerservicebridge_open(
          it,
          SextetFieldRecordConverter.INSTANCE.lowerToRustBuffer(deviceContext),
        )
      },
      { future, callback, continuation ->
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
      },
      { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
      { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
      // lift function
      { Unit },
      // Error FFI converter
      CustomerServiceFailure.ErrorHandler,
    )

  /**
   * Same future flow as open, through the retry entry point.
   */
  override suspend fun retry(deviceContext: DeviceContext) =
    uniffiRustCallAsync(
      callWithPointer {
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_customerservicebridge_retry(
          it,
          SextetFieldRecordConverter.INSTANCE.lowerToRustBuffer(deviceContext),
        )
      },
      { future, callback, continuation ->
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
      },
      { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
      { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
      // lift function
      { Unit },
      // Error FFI converter
      CustomerServiceFailure.ErrorHandler,
    )

  /**
   * The native boolean is lifted after callWithPointer has already released its count.
   */
  override fun allowsNavigation(
    viewId: kotlin.Long,
    url: kotlin.String,
    mainFrameTopLevel: kotlin.Boolean,
  ): kotlin.Boolean =
    BooleanConverter.INSTANCE.lift(
      callWithPointer {
        uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
          UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_customerservicebridge_allows_navigation(
            it,
            FfiConverterLong.INSTANCE.lower(viewId),
            FfiConverterString.INSTANCE.lower(url),
            BooleanConverter.INSTANCE.lower(mainFrameTopLevel),
            _status,
          )
        }
      },
    )

  override fun allowsBrowserLink(
    viewId: kotlin.Long,
    url: kotlin.String,
  ): kotlin.Boolean =
    BooleanConverter.INSTANCE.lift(
      callWithPointer {
        uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
          UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_customerservicebridge_allows_browser_link(
            it,
            FfiConverterLong.INSTANCE.lower(viewId),
            FfiConverterString.INSTANCE.lower(url),
            _status,
          )
        }
      },
    )

  /**
   * Lowering the event happens inside the counted block, so on a destroyed object the call throws
   * before any conversion.
   */
  override fun reportWebEvent(
    viewId: kotlin.Long,
    event: CustomerServiceWebEvent,
  ) = callWithPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
      UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_customerservicebridge_report_web_event(
        it,
        FfiConverterLong.INSTANCE.lower(viewId),
        FfiConverterTypeCustomerServiceWebEvent.INSTANCE.lowerToRustBuffer(event),
        _status,
      )
    }
  }

  /**
   * The returned record is lifted by FfiConverterCustomerServiceRecord outside the counted
   * section.
   */
  override fun snapshot(): CustomerServiceSnapshot =
    FfiConverterCustomerServiceRecord.INSTANCE.liftValue(
      callWithPointer {
        uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
          UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_customerservicebridge_snapshot(
            it,
            _status,
          )
        }
      },
    )

  override fun closeOwner() =
    callWithPointer {
      uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_customerservicebridge_close_owner(
          it,
          _status,
        )
      }
    }

  /**
   * Asks the native side for a new handle to the same object. callWithPointer calls it while its
   * count is held, so the stored pointer cannot be freed meanwhile.
   */
  fun clonePointer(): Pointer =
    uniffiRustCallWithError(ErrorHandler.INSTANCE) {
      UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_customerservicebridge(
        pointer!!,
        it,
      )
    }

  companion object
}
