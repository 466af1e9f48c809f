/*
 * Completes the void wait-cancelled future, so the result is Unit and any error lands in status.
 */
package com.alibaba.dalrinia.core

object WaitCancelledComplete : Function2<Long, UniffiRustCallStatus, Unit> {
  override fun invoke(future: Long, status: UniffiRustCallStatus): Unit {
    return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, status)
  }
}
