/*
 * Fetches the finished RustBuffer result of a verify-phone-code future, with any error written
 * into status.
 */
package com.alibaba.dalrinia.core

object VerifyPhoneCodeComplete : Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
  override fun invoke(future: Long, status: UniffiRustCallStatus): RustBuffer.ByValue {
    return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status)
  }
}
