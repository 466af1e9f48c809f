/*
 * Completes the native future named by handle through the shared library, returning its result
 * buffer and recording the call outcome in status.
 */
package com.alibaba.dalrinia.core

object WaitForChangeComplete : Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(
        handle: Long,
        status: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(
            handle,
            status,
        )
}
