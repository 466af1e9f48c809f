/*
 * Finishes a ready Rust future by handle, returning its result buffer and recording any error in
 * status.
 */
package com.alibaba.dalrinia.core

internal object AccountCancellationCodeComplete : Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus): RustBuffer.ByValue =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(
            handle,
            status,
        )
}
