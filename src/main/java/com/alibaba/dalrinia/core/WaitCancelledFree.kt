/*
 * Releases the native wait-cancelled future once awaitResult is done with it.
 */
package com.alibaba.dalrinia.core

object WaitCancelledFree : Function1<Long, Unit> {
  override fun invoke(future: Long) {
    return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
  }
}
