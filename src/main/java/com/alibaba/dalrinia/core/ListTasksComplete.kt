/*
 * Takes the finished native future's RustBuffer result by handle; any native error is written into
 * the passed call status.
 */
package com.alibaba.dalrinia.core

internal object ListTasksComplete : Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
  override operator fun invoke(handle: Long, status: UniffiRustCallStatus) = 
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(
        handle,status
    )
}
