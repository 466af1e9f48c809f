/*
 * Completes a pointer-returning native future, giving back a nullable Pointer while the native
 * side records the outcome in status.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

public data object StartupRecoveryComplete :
  Function2<Long, UniffiRustCallStatus, Pointer?> {
  override operator fun invoke(future: Long, status: UniffiRustCallStatus) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status)
}
