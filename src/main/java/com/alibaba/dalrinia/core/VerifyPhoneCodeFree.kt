/*
 * Releases the native future behind a verify-phone-code call, given its handle.
 */
package com.alibaba.dalrinia.core

object VerifyPhoneCodeFree : Function1<Long, Unit> {
  override fun invoke(future: Long) {
    return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
  }
}
